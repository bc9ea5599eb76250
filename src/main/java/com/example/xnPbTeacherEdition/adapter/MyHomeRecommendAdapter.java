/*
 * Fills home-page recommended course cards from HomeDataRoot list items, using the
 * item_home_recommend layout. Each card shows a name, an intro, a study count, a price, a VIP
 * price label and a square cover image. Binding runs inside a try block, so a bad item leaves its
 * card partly filled instead of breaking the list.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.HomeDataRoot;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.StringUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyHomeRecommendAdapter extends BaseQuickAdapter<HomeDataRoot.DataBean.ListBean, BaseViewHolder> {
    private Context mContext;
    public MyHomeRecommendAdapter(Context mContext, @Nullable List<HomeDataRoot.DataBean.ListBean> data) {
        super(R.layout.item_home_recommend, data);
        this.mContext = mContext;
        w = mContext.getResources().getDisplayMetrics().widthPixels / 2 - 40;
    }
    int w;
    @Override
    protected void convert(BaseViewHolder helper, HomeDataRoot.DataBean.ListBean item) {
        try {
            // Rescales the row for the current screen. In the chain below, the study count gets
            // the suffix appended, so 120 reads "120次学习", and the price is shown as the raw
            // string.
            AutoUtils.autoSize(helper.itemView);
            // A positive VIP value shows "VIP¥" plus the value, and 0 or less shows "VIP免费". A
            // value that can't be parsed shows no VIP label.
            helper.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_desc, item.getIntro())
                    .setText(R.id.tv_num, item.getNumber() + "次学习")
                    .setText(R.id.tv_price, item.getPrice())
                    .setText(R.id.tv_price_vip, StringUtils.vipPriceText(item.getPriceVip()));
            // The cover image is loaded last, so a failure in any text step above also leaves the
            // image unloaded.
            ImgUtils.loaderSquare(mContext,item.getImgurl(),(ImageView) helper.getView(R.id.iv_img));
        } catch (Exception e) {
            // Exceptions are only printed, and text already set before the failure stays on the
            // row.
            e.printStackTrace();
        }
    }
}
