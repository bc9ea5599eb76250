/*
 * Groups students under a heading set from the group's acronym. Each group nests a vertical list
 * built by a new MyTCommentHistoryItemAdapter on every bind. The ItemClick given to the
 * constructor is passed unchanged to every inner adapter, together with the group's adapter
 * position. Clicks on students are handled there, not in this adapter.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.newdata.TCommentStudentRoot_New;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyTCommentHistoryAdapter extends BaseQuickAdapter<TCommentStudentRoot_New.DataBean.MapListBean, BaseViewHolder> {

    private Context mContext;

    /**
     * This adapter never calls the callback itself. It only passes it on to each inner adapter.
     */
    private MyTCommentHistoryItemAdapter.ItemClick itemClick;

    public MyTCommentHistoryAdapter(Context mContext, @Nullable List<TCommentStudentRoot_New.DataBean.MapListBean> data, MyTCommentHistoryItemAdapter.ItemClick itemClick) {
        // Each group row uses item_t_student, which must contain tv_title and the nested
        // RecyclerView rl.
        super(R.layout.item_t_student, data);
        this.mContext = mContext;
        this.itemClick = itemClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, TCommentStudentRoot_New.DataBean.MapListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_title, item.getAcronym());

            RecyclerView recyclerView = helper.getView(R.id.rl);
            // Each bind makes a new vertical LinearLayoutManager, which replaces the one on the
            // recycled RecyclerView.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            // Turning off focus and nested scrolling keeps the inner list from taking focus or
            // scroll events from the outer list.
            recyclerView.setFocusable(false);
            recyclerView.setNestedScrollingEnabled(false);

            // The group index is read when the row is bound. If groups move without this row being
            // bound again, the index the inner adapter holds stays the old one.
            MyTCommentHistoryItemAdapter adapter = new MyTCommentHistoryItemAdapter(mContext, item.getStudentList(), helper.getAdapterPosition(), itemClick);
            adapter.bindToRecyclerView(recyclerView);
        } catch (Exception e) {
            // Binding errors are only printed, with no toast.
            e.printStackTrace();
        }
    }
}
