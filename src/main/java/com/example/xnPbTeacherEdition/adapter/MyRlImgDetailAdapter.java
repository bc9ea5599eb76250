/*
 * Shows product-detail images at full screen width, with each height scaled to keep its aspect
 * ratio. Each bind first tags the row with its URL, then asks Glide for the bitmap to learn its
 * size. In the callback the ImageView is resized and the image is loaded into it through ImgUtils.
 * The tag check drops results that arrive after the row has been recycled for another URL.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.ToastUtils;

import java.util.List;

/**
 * 商品详情的产品义图
 */
public class MyRlImgDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private FragmentActivity mContext;

    public MyRlImgDetailAdapter(FragmentActivity mContext, @Nullable List<String> data) {
        super(R.layout.item_rl_imgg, data);
        this.mContext = mContext;
        // Screen width in pixels, read once and used as the width of every image.
        w = mContext.getWindowManager().getDefaultDisplay().getWidth();
    }

    private int w;

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        try {
            // The URL is stored under the R.id.iv key so the asynchronous callback can tell
            // whether the row still shows this item.
            helper.itemView.setTag(R.id.iv, item);
            Glide.with(mContext)
                    .asBitmap()
                    .load(item)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // If the row was rebound to another URL before this bitmap arrived, it
                            // is ignored, so it cannot resize the wrong image.
                            if (!TextUtils.equals(item, (String) helper.itemView.getTag(R.id.iv))) {
                                return;
                            }
                            //按屏幕宽度等比缩放高度
                            int height = w * resource.getHeight() / resource.getWidth();
                            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(w, height);
                            // This logs every image size at error level.
                            Log.e("convert", "convert----------item-----" + item + "-----w----" + w + "----height------" + height);
                            ImageView iv_img = helper.getView(R.id.iv);
                            iv_img.setLayoutParams(llp);
                            //加载图片
                            ImgUtils.loader(mContext, item, iv_img);
                        }
                    });
        } catch (Exception e) {
            // This catch only covers the code that starts the request. onResourceReady runs later,
            // outside this try.
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
