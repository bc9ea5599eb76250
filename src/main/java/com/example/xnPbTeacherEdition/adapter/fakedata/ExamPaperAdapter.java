/*
 * Shows picked image files as square grid cells, where an empty string stands for the add-photo
 * slot. Cell size is fixed once from the screen width at construction. Taps on the image or the
 * delete icon are reported through the base adapter's child-click listener, so the owner reacts by
 * setting that listener.
 */
package com.example.xnPbTeacherEdition.adapter.fakedata;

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

//测试试卷添加图片适配器
public class ExamPaperAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private BaseActivity mContext;
    private int width;
    private FrameLayout.LayoutParams lp1, lp2;

    public ExamPaperAdapter(BaseActivity context, @Nullable List<String> data) {
        super(R.layout.item_rl_image, data);
        this.mContext = context;
        // Width is read once here. Each cell edge is width / 3 - 32 pixels, so a width of 1080
        // gives 328.
        width = mContext.getWindowManager().getDefaultDisplay().getWidth();
        lp1 = new FrameLayout.LayoutParams(width / 3 - 32, width / 3 - 32);
        lp1.gravity = Gravity.CENTER;
        lp2 = new FrameLayout.LayoutParams(width / 3 - 32, width / 3 - 32);
        lp2.gravity = Gravity.CENTER;

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        try {
            // An empty path marks the add slot. It hides the delete icon and shows the
            // add_photo_comment image instead of loading a file.
            helper.getView(R.id.iv_del).setVisibility(TextUtils.isEmpty(item) ? View.GONE : View.VISIBLE);
            helper.getView(R.id.fl_v).setLayoutParams(lp1);
            helper.getView(R.id.iv_img).setLayoutParams(lp2);
            helper.addOnClickListener(R.id.iv_del).addOnClickListener(R.id.iv_img);
            if (!TextUtils.isEmpty(item)) {
                ImgUtils.loaderSquare(mContext, new File(item), (ImageView) helper.getView(R.id.iv_img));
            } else
                helper.setImageResource(R.id.iv_img, R.mipmap.add_photo_comment);
        } catch (Exception e) {
            // Binding errors are printed and also shown as a toast with the exception message.
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }

    public interface ItemClick {
        void onADDItemClickListener(int position, ExamPaperAdapter adapter);

        void onDelItemClickListener(int position, ExamPaperAdapter adapter);
    }
}
