/*
 * Binds star-list entries to rows that reuse item_t_class_job. Each entry's title goes into tv_job
 * and its name into tv_name, exactly as the job adapter does.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.TClassStarListRoot;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyTClassStarAddAdapter extends BaseQuickAdapter<TClassStarListRoot.DataBean, BaseViewHolder> {

    private Context mContext;

    public MyTClassStarAddAdapter(Context mContext, @Nullable List<TClassStarListRoot.DataBean> data) {
        // This adapter shares its layout with MyTClassJobAdapter, so tv_job and tv_name must stay
        // in that layout for both adapters to work.
        super(R.layout.item_t_class_job, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, TClassStarListRoot.DataBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_job, item.getTitle())
                    .setText(R.id.tv_name, item.getName());
        } catch (Exception e) {
            // Binding errors are only printed.
            e.printStackTrace();
        }
    }
}
