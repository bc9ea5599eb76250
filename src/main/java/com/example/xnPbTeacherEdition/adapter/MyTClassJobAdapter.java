/*
 * Binds job entries to item_t_class_job rows. Each row's views are scaled with AutoUtils, then the
 * entry's title goes to tv_job and its name to tv_name.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.TClassJobRoot;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyTClassJobAdapter extends BaseQuickAdapter<TClassJobRoot.DataBean, BaseViewHolder> {

    private Context mContext;

    public MyTClassJobAdapter(Context mContext, @Nullable List<TClassJobRoot.DataBean> data) {
        super(R.layout.item_t_class_job, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, TClassJobRoot.DataBean item) {
        try {
            // AutoUtils.autoSize runs on every bind because rows are recycled.
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_job, item.getTitle())
                    .setText(R.id.tv_name, item.getName());
        } catch (Exception e) {
            // Errors here are only printed. The user sees no toast, unlike the other adapters in
            // this package.
            e.printStackTrace();
        }
    }
}
