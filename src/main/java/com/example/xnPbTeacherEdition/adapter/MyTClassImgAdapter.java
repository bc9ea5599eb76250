/*
 * Shows an uploaded class image in item_rl_image with a delete icon. The adapter only loads the
 * image and registers the delete click; removing the image is left to whoever listens for child
 * clicks. Errors are shown as a toast and printed.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.TClassImgRoot;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.ToastUtils;

import java.util.List;

public class MyTClassImgAdapter extends BaseQuickAdapter<TClassImgRoot.DataBean, BaseViewHolder> {

    private BaseActivity mContext;

    public MyTClassImgAdapter(BaseActivity context, @Nullable List<TClassImgRoot.DataBean> data) {
        super(R.layout.item_rl_image, data);
        this.mContext = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, TClassImgRoot.DataBean item) {
        try {
            // Clicks on iv_del reach this adapter's child-click listener with the row position,
            // which tells the listener which image to remove.
            helper.addOnClickListener(R.id.iv_del);
            ImgUtils.loaderSquare(mContext, item.getImg(), (ImageView) helper.getView(R.id.iv_img));
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
