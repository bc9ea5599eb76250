/*
 * Lists students grouped by acronym. Each group row shows its letter as a title and hosts a
 * vertical nested list bound to a new MyTCommentStudentItemAdapter. The caller's ItemClick is
 * handed down unchanged. Student taps therefore arrive with the student's index within its group
 * and the group's index, which this adapter supplies from the row's bind-time position.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.TCommentStudentRoot;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyTCommentStudentAdapter extends BaseQuickAdapter<TCommentStudentRoot.DataBean.MapListBean, BaseViewHolder> {
    private MyTCommentStudentItemAdapter.ItemClick itemClick;
    private Context mContext;

    public MyTCommentStudentAdapter(Context mContext, @Nullable List<TCommentStudentRoot.DataBean.MapListBean> data,MyTCommentStudentItemAdapter.ItemClick click) {
        super(R.layout.item_t_student, data);
        this.mContext = mContext;
        this.itemClick = click;
    }


    @Override
    protected void convert(BaseViewHolder helper, TCommentStudentRoot.DataBean.MapListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);

            helper
                    .setText(R.id.tv_title, item.getAcronym());

            RecyclerView view = helper.getView(R.id.rl);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            view.setLayoutManager(manager);
            // Turning off focus and nested scrolling keeps the inner list from grabbing focus or
            // scrolling by itself, so the outer list does all the scrolling.
            view.setFocusable(false);
            view.setNestedScrollingEnabled(false);

            //整个adapter点击事件
            MyTCommentStudentItemAdapter commentStudentItemAdapter = new MyTCommentStudentItemAdapter(mContext, item.getStudentList(),
                    helper.getAdapterPosition(), itemClick);
            // A new child adapter is built on every bind, so a recycled group row always shows the
            // current group's students.
            commentStudentItemAdapter.bindToRecyclerView(view);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
