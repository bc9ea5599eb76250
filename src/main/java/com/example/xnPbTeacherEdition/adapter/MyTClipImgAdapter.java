/*
 * Shows a grid of chosen image paths, where an empty or null entry stands for the add-photo slot.
 * Cell sizes are worked out once in the constructor from the screen width. Every bind applies
 * them, then shows either the add icon or the image with its delete button. Taps on the image and
 * on the delete icon both go to the host's child-click listener, told apart by view id.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.ToastUtils;

import java.util.List;

public class MyTClipImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private FrameLayout.LayoutParams lp1, lp2;
    private BaseActivity mContext;
    private int width;

    public MyTClipImgAdapter(BaseActivity mContext, @Nullable List<String> data) {
        super(R.layout.item_rl_image, data);
        this.mContext = mContext;

        // The display width is read once, so the sizes do not change later if the width changes.
        width = mContext.getWindowManager().getDefaultDisplay().getWidth();
        // The outer frame side is width × 165 / 720, using integer division. On a 1080 px wide
        // screen that is 178200 / 720 = 247 px.
        lp1 = new FrameLayout.LayoutParams(width * 165 / 720, width * 165 / 720);
        lp1.gravity = Gravity.CENTER;

        // The image inside the frame is width × 155 / 720. At 1080 px that is 232 px, which leaves
        // a small margin inside the 247 px frame.
        lp2 = new FrameLayout.LayoutParams(width * 155 / 720, width * 155 / 720);
        lp2.gravity = Gravity.CENTER;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        try {
            // The same two LayoutParams objects are given to every row.
            helper.getView(R.id.fl_v).setLayoutParams(lp1);
            helper.getView(R.id.iv_img).setLayoutParams(lp2);
            // Both views are registered on every bind, so a tap on iv_img reaches the host whether
            // the slot holds the add icon or a real image.
            helper.addOnClickListener(R.id.iv_del)
                    .addOnClickListener(R.id.iv_img);

            // TextUtils.isEmpty is true for both null and "". Either one shows the photo_add icon
            // and hides the delete button.
            if (TextUtils.isEmpty(item)) {
                ((ImageView) helper.getView(R.id.iv_img)).setImageResource(R.mipmap.photo_add);
                helper.itemView.findViewById(R.id.iv_del).setVisibility(View.GONE);
            } else {
                ImgUtils.loaderSquare(mContext, item, (ImageView) helper.getView(R.id.iv_img));
                helper.itemView.findViewById(R.id.iv_del).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
