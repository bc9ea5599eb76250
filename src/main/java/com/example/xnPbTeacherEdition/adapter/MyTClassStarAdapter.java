/*
 * Binds each star group to a row that shows its days label and member count. Each row nests a
 * two-column grid of the group's star entries, which is filled by a new MyTClassStarItemAdapter on
 * every bind. Only the first row shows an edit icon. Taps on it are sent to the host's child-click
 * listener.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.TClassStarRoot;
import com.example.xnPbTeacherEdition.utils.RecyclerItemDecoration;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyTClassStarAdapter extends BaseQuickAdapter<TClassStarRoot.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;

    public MyTClassStarAdapter(Context mContext, @Nullable List<TClassStarRoot.DataBean.ListBean> data) {
        super(R.layout.item_t_class_star, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, TClassStarRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // The edit icon is shown only on the row at adapter position 0. On every other row it
            // is GONE.
            helper.itemView.findViewById(R.id.iv_edit).setVisibility(helper.getAdapterPosition() == 0 ? View.VISIBLE : View.GONE);
            // Registering iv_edit makes taps on it reach this adapter's item-child-click listener,
            // not the row click. A full-width colon follows the days text, and "人" follows the
            // number, for example "12人".
            helper.addOnClickListener(R.id.iv_edit)
                    .setText(R.id.tv_time, item.getDays() + " ：")
                    .setText(R.id.tv_num, item.getMumber() + "人");

            RecyclerView recyclerView = helper.getView(R.id.rl);
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);

            // Recycled rows keep their nested RecyclerView. Without this check, each rebind would
            // add another decoration (built with 5 and 2), and the spacing would build up.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new RecyclerItemDecoration(5, 2));
            }
            recyclerView.setLayoutManager(layoutManager);
            // Turning off focus and nested scrolling lets the outer list keep the focus and handle
            // scrolling, while the grid lays out at full height inside the row.
            recyclerView.setFocusable(false);
            recyclerView.setNestedScrollingEnabled(false);

            // bindToRecyclerView attaches the new inner adapter to this row's grid and replaces
            // any adapter from an earlier bind.
            MyTClassStarItemAdapter adapter = new MyTClassStarItemAdapter(mContext, item.getStarList());
            adapter.bindToRecyclerView(recyclerView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
