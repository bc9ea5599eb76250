/*
 * Fills recommended course rows from HomeRecommendRoot list items, using the same
 * item_home_recommend layout and fields as the home-page recommend adapter. Each row gets a name,
 * an intro, a study count, a price, a VIP label and a square cover image.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.HomeRecommendRoot;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.StringUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyHomeRecommendListAdapter extends BaseQuickAdapter<HomeRecommendRoot.DataBean.ListBean, BaseViewHolder> {
    private Context mContext;
    public MyHomeRecommendListAdapter(Context mContext, @Nullable List<HomeRecommendRoot.DataBean.ListBean> data) {
        super(R.layout.item_home_recommend, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeRecommendRoot.DataBean.ListBean item) {
        try {
            // Rescales the row first. In the chain below, the study count is joined with its
            // suffix, so 35 shows "35次学习", and the price string is shown unchanged.
            AutoUtils.autoSize(helper.itemView);
            // A VIP price above 0, such as 12, shows "VIP¥12"; 0 shows "VIP免费". If the value can't
            // be parsed, the VIP label is left blank.
            helper.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_desc, item.getIntro())
                    .setText(R.id.tv_num, item.getNumber() + "次学习")
                    .setText(R.id.tv_price, item.getPrice())
                    .setText(R.id.tv_price_vip, StringUtils.vipPriceText(item.getPriceVip()));
            // The image is loaded after all text, so it is skipped if any text step throws.
            ImgUtils.loaderSquare(mContext,item.getImgurl(),(ImageView) helper.getView(R.id.iv_img));
        } catch (Exception e) {
            // A binding failure is only printed, and fields set before it keep their values.
            e.printStackTrace();
        }
    }
}
