/*
 * Shows a grid of chosen local image paths. An empty or null path marks the add-photo slot, which
 * shows a placeholder and no delete button. Taps on the delete icon and on the image are
 * registered as child clicks, so the owner's child-click listener decides what they do. The tile
 * size is worked out once in the constructor from the screen width.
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

import java.io.File;
import java.util.List;

public class MyRlImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * BaseActivity is required so the constructor can read the window's display width.
     */
    private BaseActivity mContext;

    public MyRlImageAdapter(BaseActivity mContext, @Nullable List<String> data) {
        super(R.layout.item_rl_image, data);
        this.mContext = mContext;
        // Read once. For example, a 1080 px wide screen gives 1080 / 3 - 32 = 328 px square tiles.
        width = mContext.getWindowManager().getDefaultDisplay().getWidth();
        lp1 = new FrameLayout.LayoutParams(width / 3 - 32, width / 3 - 32);
        lp1.gravity = Gravity.CENTER;
        // A second params object with the same size and centre gravity is used for the image. Each
        // object is shared by the matching view in every row.
        lp2 = new FrameLayout.LayoutParams(width / 3 - 32, width / 3 - 32);
        lp2.gravity = Gravity.CENTER;
    }

    private int width;
    private FrameLayout.LayoutParams lp1, lp2;

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        try {
            //是否显示删除按钮
            helper.itemView.findViewById(R.id.iv_del).setVisibility(TextUtils.isEmpty(item) ? View.GONE : View.VISIBLE);

            // The fixed tile size is applied on every bind, so recycled rows keep the same size.
            helper.getView(R.id.fl_v).setLayoutParams(lp1);
            helper.getView(R.id.iv_img).setLayoutParams(lp2);

            //点击事件
            helper
                    .addOnClickListener(R.id.iv_del)
                    .addOnClickListener(R.id.iv_img)
            ;
            //是否显示图片
            if (!TextUtils.isEmpty(item)) {
                // A non-empty item is treated as a local file path, not a URL.
                ImgUtils.loaderSquare(mContext, new File(item), (ImageView) helper.getView(R.id.iv_img));
            }else {
                // This is the add-photo slot; its image tap is still reported as a child click.
                helper.setImageResource(R.id.iv_img ,R.mipmap.add_photo_comment);
            }

        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
