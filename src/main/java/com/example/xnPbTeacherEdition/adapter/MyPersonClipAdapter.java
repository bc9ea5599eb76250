/*
 * Builds one row per batch of personal works. Each row shows the batch label and a nested grid of
 * its images. For every row a new MyLookImgAdapter is created over that item's image URLs. It
 * receives the shared ItemClick and the outer row's adapter position, so a tap on an image can be
 * traced back to its batch. Exceptions are only printed, and no toast is shown.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.PersonClipRoot;
import com.example.xnPbTeacherEdition.utils.RecyclerItemDecoration;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 个人作品内的作品Adapter
 */
public class MyPersonClipAdapter extends BaseQuickAdapter<PersonClipRoot.DataBean, BaseViewHolder> {
    private Context mContext;
    /**
     * This one listener is handed to every child adapter; only the row position passed with it
     * tells the rows apart.
     */
    private MyLookImgAdapter.ItemClick itemClick;
    public MyPersonClipAdapter(Context mContext, @Nullable List<PersonClipRoot.DataBean> data, MyLookImgAdapter.ItemClick itemClick) {
        super(R.layout.item_person_clip, data);
        this.mContext = mContext;
        this.itemClick = itemClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonClipRoot.DataBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            helper
                    .setText(R.id.tv_time, item.getBatch())
            ;
            RecyclerView rl_img = helper.getView(R.id.rl_img);
            // The grid has three columns per row of images.
            GridLayoutManager glm = new GridLayoutManager(mContext, 3);
            //复用的item已有分割线时不再重复添加
            if (rl_img.getItemDecorationCount() == 0) {
                // Added only on a fresh view; a recycled row already carries the decoration from
                // its first bind.
                rl_img.addItemDecoration(new RecyclerItemDecoration(10, 3));
            }
            rl_img.setLayoutManager(glm);
            // Without focus, the nested grid does not pull focus or make the outer list scroll
            // toward it.
            rl_img.setFocusable(false);
            // Disabling nested scrolling lets the outer list handle all scrolling while the inner
            // grid lays out at full height.
            rl_img.setNestedScrollingEnabled(false);
            // A fresh child adapter is created on every bind. getAdapterPosition can be
            // RecyclerView.NO_POSITION (-1) while the row is being laid out or removed.
            MyLookImgAdapter childAdapter = new MyLookImgAdapter(mContext, item.getImgurl(), itemClick, helper.getAdapterPosition());
            // bindToRecyclerView sets this adapter on rl_img, replacing the adapter from the row's
            // previous bind.
            childAdapter.bindToRecyclerView(rl_img);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
