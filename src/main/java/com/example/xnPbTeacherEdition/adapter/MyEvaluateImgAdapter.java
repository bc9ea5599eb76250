/*
 * Shows each string of the list as a square image in the iv_evaluate view of an item_evaluate_img
 * cell, with the string as the image address passed to ImgUtils. Errors are only logged.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

//评价图片
public class MyEvaluateImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context mContext;

    public MyEvaluateImgAdapter(Context context, @Nullable List<String> data) {
        super(R.layout.item_evaluate_img, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // A null or empty address is passed to the loader as it is.
            ImgUtils.loaderSquare(mContext, item, helper.getView(R.id.iv_evaluate));
        } catch (Exception e) {
            // No toast here, so a failed cell stays blank without telling the user.
            e.printStackTrace();
        }
    }
}
