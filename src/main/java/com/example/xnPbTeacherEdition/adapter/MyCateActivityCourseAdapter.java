/*
 * Binds course entries from CateActivityCourseRoot to item_home_recommend rows, filling name,
 * intro, study count, price, VIP price and a square cover image. It follows the same bind-per-row
 * flow as the other course adapters. Unlike most of them, it shows a binding failure to the user
 * as a toast.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.CateActivityCourseRoot;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.StringUtils;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyCateActivityCourseAdapter extends BaseQuickAdapter<CateActivityCourseRoot.DataBean.ListBean, BaseViewHolder> {
    /**
     * Context used both for image loading and for the error toast.
     */
    private Context mContext;

    public MyCateActivityCourseAdapter(Context mContext, @Nullable List<CateActivityCourseRoot.DataBean.ListBean> data) {
        // Several course adapters share item_home_recommend, so every id that convert sets
        // (tv_name, tv_desc, tv_num, tv_price, tv_price_vip, iv_img) must stay in that layout.
        super(R.layout.item_home_recommend, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, CateActivityCourseRoot.DataBean.ListBean item) {
        try {
            // Scales the recycled row view to the screen on every bind, not only when it is first
            // inflated.
            AutoUtils.autoSize(helper.itemView);

            // A VIP price of "12.5" shows VIP¥12.5, while "0" or anything not above zero shows
            // VIP免费. If it fails to parse, the VIP price is left blank.
            helper.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_desc, item.getIntro())
                    .setText(R.id.tv_num, item.getNumber() + "次学习")
                    .setText(R.id.tv_price, item.getPrice())
                    .setText(R.id.tv_price_vip, StringUtils.vipPriceText(item.getPriceVip()));

            // The image target is looked up through the view holder, which keeps the view once it
            // has been found.
            ImgUtils.loaderSquare(mContext, item.getImgurl(), (ImageView) helper.getView(R.id.iv_img));

        } catch (Exception e) {
            // The exception message appears as a toast and the trace is printed. Views not reached
            // before the failure keep whatever a recycled row showed before.
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
