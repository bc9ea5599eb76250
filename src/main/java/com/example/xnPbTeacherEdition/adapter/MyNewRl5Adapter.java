/*
 * Binds groups of teachers to rows of item_new_rl5, each row holding a five-column grid filled by
 * a new MyNewRl5TeacherAdapter. A closed group shows at most its first ten teachers and an open
 * one shows all; the open flag is read from each item and never changed here. The ll_open toggle
 * is registered as a child click for listeners on this adapter, and the teacher click callback is
 * handed down with the row position.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.NewDataRoot5;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class MyNewRl5Adapter extends BaseQuickAdapter<NewDataRoot5.DataBean, BaseViewHolder> {

    private Context mContext;

    private MyNewRl5TeacherAdapter.ItemClick itemClick;

    public MyNewRl5Adapter(Context context, @Nullable List<NewDataRoot5.DataBean> data, MyNewRl5TeacherAdapter.ItemClick itemClick) {
        super(R.layout.item_new_rl5, data);
        this.mContext = context;
        this.itemClick = itemClick;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, NewDataRoot5.DataBean item) {

        try {
            AutoUtils.autoSize(helper.itemView);

            View tv_empty = helper.itemView.findViewById(R.id.tv_empty);
            // An empty list shows tv_empty; a null list throws here, and the catch prints it,
            // leaving the row half bound.
            tv_empty.setVisibility(item.getTeacherList().size() == 0 ? View.VISIBLE : View.GONE);

            View ll_open = helper.itemView.findViewById(R.id.ll_open);
            // The toggle shows only above ten teachers, since at ten or fewer the closed and open
            // states show the same teachers.
            ll_open.setVisibility(item.getTeacherList().size() > 10 ? View.VISIBLE : View.GONE);

            helper.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_open, item.isOpen() ? "收起" : "展开")
                    .addOnClickListener(R.id.ll_open);

            ImageView iv_open = helper.getView(R.id.iv_open);

            iv_open.setImageResource(item.isOpen() ? R.mipmap.grey_up : R.mipmap.grey_down);


            RecyclerView rl_new_rl5_teacher = helper.getView(R.id.rl_new_rl5_teacher);

            rl_new_rl5_teacher.setLayoutManager(new GridLayoutManager(mContext, 5));
            rl_new_rl5_teacher.setFocusable(false);
            rl_new_rl5_teacher.setNestedScrollingEnabled(false);

            List<NewDataRoot5.DataBean.TeacherListBean> teacherListBeans = new ArrayList<>();
            // The copy makes the subList below a view over it rather than over the item's own
            // list.
            teacherListBeans.addAll(item.getTeacherList());

            List<NewDataRoot5.DataBean.TeacherListBean> teacherList;
            if (!item.isOpen()) {

                // Closed with 13 teachers gives subList(0, 10); closed with 4 gives all 4.
                if (teacherListBeans.size() > 10) {
                    teacherList = teacherListBeans.subList(0, 10);
                } else {
                    teacherList = teacherListBeans.subList(0, teacherListBeans.size());
                }
            } else {
                teacherList = teacherListBeans;
            }

            // A new inner adapter is made on every bind, with this row's position as the parent
            // index reported by teacher taps.
            MyNewRl5TeacherAdapter myNewRl5TeacherAdapter = new MyNewRl5TeacherAdapter(mContext, teacherList, itemClick, helper.getAdapterPosition());
            myNewRl5TeacherAdapter.bindToRecyclerView(rl_new_rl5_teacher);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
