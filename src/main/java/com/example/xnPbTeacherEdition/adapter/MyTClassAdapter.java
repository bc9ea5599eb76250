/*
 * Binds one day group of the class timeline. The date label comes from splitting getDays on "-",
 * and a nested vertical list shows that day's entries through MyTClassItemAdapter. The click
 * callback given to the constructor is passed to each nested adapter together with this row's
 * position, so a click on a nested entry can be tied to its day. Errors are shown as a toast and
 * printed.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.TClassDataRoot;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyTClassAdapter extends BaseQuickAdapter<TClassDataRoot.DataBean.ListBean, BaseViewHolder> {
    private Context mContext;
    /**
     * Kept only to hand to the nested adapters; this adapter never calls it.
     */
    private MyTClassItemAdapter.ItemClick itemClick;

    public MyTClassAdapter(Context context, @Nullable List<TClassDataRoot.DataBean.ListBean> data, MyTClassItemAdapter.ItemClick onItemClick) {
        super(R.layout.item_t_class, data);
        mContext = context;
        this.itemClick = onItemClick;
    }

    @Override
    protected void convert(BaseViewHolder helper,TClassDataRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // The first part is the month and the second the day, so "03-15" shows "15" and "03月".
            // A value without "-" makes index 1 out of range, and the catch below handles it.
            helper.setText(R.id.tv_day,item.getDays().split("-")[1])
                    .setText(R.id.tv_month,item.getDays().split("-")[0]+"月");

            // A new layout manager and child adapter are built on every bind, so a reused row
            // lists its own day's entries. Nested scrolling is off so the inner list does not
            // scroll on its own.
            RecyclerView rl_item = (RecyclerView) helper.getView(R.id.rl);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rl_item.setLayoutManager(manager);
            rl_item.setFocusable(false);
            rl_item.setNestedScrollingEnabled(false);
            // The position is read at bind time and held by the child adapter for its clicks.
            MyTClassItemAdapter adapter = new MyTClassItemAdapter(mContext,item.getDyanmicList(),itemClick,helper.getAdapterPosition());
            adapter.bindToRecyclerView(rl_item);
        } catch (Exception e) {
            ToastUtils.showToast(mContext,e.getMessage());
            e.printStackTrace();
        }
    }
}
