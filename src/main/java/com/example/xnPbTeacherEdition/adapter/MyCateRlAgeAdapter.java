/*
 * Binds age-category course entries from CateAgeCourseListRoot to the shared item_home_recommend
 * row, with the same fields and VIP price text as the other course adapters. A failure while
 * binding is only printed, so the user gets no sign that a row was bound partly.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.CateAgeCourseListRoot;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.StringUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyCateRlAgeAdapter extends BaseQuickAdapter<CateAgeCourseListRoot.DataBean.ListBean, BaseViewHolder> {
    /**
     * Context kept for the image loader; convert uses it for nothing else.
     */
    private Context mContext;

    public MyCateRlAgeAdapter(Context mContext, @Nullable List<CateAgeCourseListRoot.DataBean.ListBean> data) {
        // The row layout is shared with the other course adapters, so the ids bound below must
        // exist in item_home_recommend.
        super(R.layout.item_home_recommend, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, CateAgeCourseListRoot.DataBean.ListBean item) {
        try {
            // Rescales the row's sizes to the screen on every bind, which includes recycled views.
            AutoUtils.autoSize(helper.itemView);

            // A VIP price of "12.5" shows VIP¥12.5, and any value not above zero shows VIP免费. A
            // VIP price that cannot be parsed shows no VIP price text.
            helper.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_desc, item.getIntro())
                    .setText(R.id.tv_num, item.getNumber() + "次学习")
                    .setText(R.id.tv_price, item.getPrice())
                    .setText(R.id.tv_price_vip, StringUtils.vipPriceText(item.getPriceVip()));

            // The cover is loaded last, so an exception in the text setters above leaves the image
            // unloaded.
            ImgUtils.loaderSquare(mContext, item.getImgurl(), (ImageView) helper.getView(R.id.iv_img));
        } catch (Exception e) {
            // Printing is the only handling. Fields not yet set on a recycled view keep the values
            // of the item it showed before.
            e.printStackTrace();
        }
    }
}
