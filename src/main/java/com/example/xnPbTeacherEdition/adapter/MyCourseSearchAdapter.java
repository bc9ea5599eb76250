/*
 * Shows course search results as item_home_recommend rows: name, intro, study count, original
 * price, VIP price and a square cover image. The VIP price text comes from
 * StringUtils.vipPriceText, so its formatting rules live there and not in this adapter.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.CourseSearchListRoot;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.StringUtils;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyCourseSearchAdapter extends BaseQuickAdapter<CourseSearchListRoot.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;

    public MyCourseSearchAdapter(Context context, @Nullable List<CourseSearchListRoot.DataBean.ListBean> data) {
        super(R.layout.item_home_recommend, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseSearchListRoot.DataBean.ListBean item) {
        try {
            // Scaling runs first, so the text and image setters work on views already sized for
            // the screen.
            AutoUtils.autoSize(helper.itemView);
            // "0" or "-1" shows "VIP免费", "19.9" shows "VIP¥19.9". A null or non-numeric price
            // shows no VIP price.
            helper.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_desc, item.getIntro())
                    .setText(R.id.tv_num, item.getNumber() + "次学习")
                    .setText(R.id.tv_price, item.getPrice()) //原价
                    .setText(R.id.tv_price_vip, StringUtils.vipPriceText(item.getPriceVip()));//VIP价格
            // The cover loads after the texts, so a throw in a text setter leaves the previous
            // image of a recycled row in place.
            ImgUtils.loaderSquare(mContext, item.getImgurl(), helper.getView(R.id.iv_img));
        } catch (Exception e) {
            // Errors reach the user as a toast with the exception message and are also printed.
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
