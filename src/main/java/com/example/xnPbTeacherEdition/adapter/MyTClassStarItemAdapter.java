/*
 * Binds a single star entry to a label and a name, and registers its delete icon as a child-click
 * view. No AutoUtils scaling happens here, unlike the outer rows.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.TClassStarRoot;
import com.example.xnPbTeacherEdition.utils.ToastUtils;

import java.util.List;

public class MyTClassStarItemAdapter extends BaseQuickAdapter<TClassStarRoot.DataBean.ListBean.StarListBean, BaseViewHolder> {

    private Context mContext;

    public MyTClassStarItemAdapter(Context mContext, @Nullable List<TClassStarRoot.DataBean.ListBean.StarListBean> data) {
        super(R.layout.item_t_class_star_item, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, TClassStarRoot.DataBean.ListBean.StarListBean item) {
        try {
            // A full-width colon is added to the title to make the label. Registering iv_del sends
            // its taps to whatever child-click listener this inner adapter is given.
            helper.setText(R.id.tv_lab, item.getTitle() + "：").setText(R.id.tv_name, item.getName())
                    .addOnClickListener(R.id.iv_del);
        } catch (Exception e) {
            // The exception message is shown in a toast as well as printed.
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
