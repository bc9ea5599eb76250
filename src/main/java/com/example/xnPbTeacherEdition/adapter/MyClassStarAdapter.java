/*
 * Fills each row of the item_class_star layout from one ClassStarRoot.DataBean, putting its title
 * in tv_star and its name in tv_name. The Context passed to the constructor is used only for error
 * toasts.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.ClassStarRoot;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyClassStarAdapter extends BaseQuickAdapter<ClassStarRoot.DataBean, BaseViewHolder> {

    private Context mContext;

    public MyClassStarAdapter(Context context, @Nullable List<ClassStarRoot.DataBean> data) {
        super(R.layout.item_class_star, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassStarRoot.DataBean item) {
        try {
            // Rescales the row's view sizes for the current screen through AutoLayout before text
            // is set.
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_star, item.getTitle())
                    .setText(R.id.tv_name, item.getName());
        } catch (Exception e) {
            // An exception while binding is shown as a toast with its message and logged, and it
            // does not leave convert.
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
