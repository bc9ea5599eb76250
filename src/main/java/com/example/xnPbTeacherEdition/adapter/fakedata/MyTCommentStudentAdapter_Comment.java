/*
 * Lists students grouped under their acronym, one row per group, with the acronym as title and a
 * nested vertical list of that group's students. Each bind builds a new
 * MyTCommentStudentItemAdapter_Comment for the nested list. The item adapter gets the group's
 * position and the click callback this adapter received at construction.
 */
package com.example.xnPbTeacherEdition.adapter.fakedata;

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

//测评模块中的学员界面适配器
public class MyTCommentStudentAdapter_Comment extends BaseQuickAdapter<TCommentStudentRoot_New.DataBean.MapListBean, BaseViewHolder> {

    private Context mContext;
    private MyTCommentStudentItemAdapter_Comment.ItemClick itemClick;

    public MyTCommentStudentAdapter_Comment(Context context, @Nullable List<TCommentStudentRoot_New.DataBean.MapListBean> data, MyTCommentStudentItemAdapter_Comment.ItemClick itemClick) {
        super(R.layout.item_t_student, data);
        this.mContext = context;
        this.itemClick = itemClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, TCommentStudentRoot_New.DataBean.MapListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_title, item.getAcronym());
            RecyclerView recyclerView = helper.getView(R.id.rl);
            LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(mContext);
            linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager1);
            // The inner list neither takes focus nor joins nested scrolling, so scrolling is left
            // to the outer list.
            recyclerView.setFocusable(false);
            recyclerView.setNestedScrollingEnabled(false);
            // The position is read at bind time, so it is this group's index in the outer list
            // when the row is bound. A new item adapter replaces whatever the recycled row's inner
            // list held.
            MyTCommentStudentItemAdapter_Comment adapter = new MyTCommentStudentItemAdapter_Comment(mContext,item.getStudentList(),helper.getAdapterPosition(),itemClick);
            adapter.bindToRecyclerView(recyclerView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
