/*
 * Binds grouped student lists, one row per group. Each row shows the group's acronym as a title,
 * and below it a nested vertical RecyclerView of that group's students. Each bind builds a fresh
 * MyTStudentItemAdapter for the nested list. It passes the group row's position and the shared
 * click callback, so a tap inside a nested row reports both the child and the parent index.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.newdata.TStudentListBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyTStudentAdapter extends BaseQuickAdapter<TStudentListBean.DataBean.MapListBean, BaseViewHolder> {
    private Context mContext;
    /**
     * The callback is not used here. It is handed unchanged to every nested adapter, which calls
     * it on taps.
     */
    private MyTStudentItemAdapter.ItemClick itemClick;

    public MyTStudentAdapter(Context context, @Nullable List<TStudentListBean.DataBean.MapListBean> data, MyTStudentItemAdapter.ItemClick itemClick) {
        super(R.layout.item_t_student, data);
        this.mContext = context;
        this.itemClick = itemClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, TStudentListBean.DataBean.MapListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);

            helper
                    .setText(R.id.tv_title, item.getAcronym());


            // The nested list must have the id rl in item_t_student. A missing view fails the bind
            // and is caught below.
            RecyclerView rlStudents = helper.getView(R.id.rl);


            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(OrientationHelper.VERTICAL);
            rlStudents.setLayoutManager(layoutManager);
            // The nested list is made non-focusable and its nested scrolling is turned off, so it
            // lays out all its rows and the outer list does the scrolling.
            rlStudents.setFocusable(false);
            rlStudents.setNestedScrollingEnabled(false);

            // A new adapter is created on every bind, and the parent position is captured now. If
            // the group row later moves without a rebind, clicks report the old parent index.
            final MyTStudentItemAdapter studentAdapter = new MyTStudentItemAdapter(mContext, item.getStudentList(), helper.getAdapterPosition(), itemClick);
            studentAdapter.bindToRecyclerView(rlStudents);


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
