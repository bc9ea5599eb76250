/*
 * Binds ClassStarRoot entries to item_class_post rows, setting a title and a name for each row. A
 * binding failure shows its message as a toast and is printed.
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

public class MyClassPostAdapter extends BaseQuickAdapter<ClassStarRoot.DataBean, BaseViewHolder> {
    private Context mContext;

    public MyClassPostAdapter(Context mContext, @Nullable List<ClassStarRoot.DataBean> data) {
        // item_class_post must contain tv_post and tv_name.
        super(R.layout.item_class_post, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassStarRoot.DataBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);

            // The title goes into tv_post and the name into tv_name. This adapter sets no image
            // and no click handlers.
            helper.setText(R.id.tv_post, item.getTitle())
                    .setText(R.id.tv_name, item.getName());

        } catch (Exception e) {
            // The toast reuses the stored Context, and the stack trace is printed after it.
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
