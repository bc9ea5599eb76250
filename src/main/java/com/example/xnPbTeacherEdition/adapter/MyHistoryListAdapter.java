package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.MineHistoryListRoot;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.StringUtils;

import java.util.List;

/**
 * History rows reuse the recommend layout and its VIP price rule.
 */
public class MyHistoryListAdapter extends BaseQuickAdapter<MineHistoryListRoot.DataBean.ListBean, BaseViewHolder> {
    private Context mContext;
    public MyHistoryListAdapter(Context mContext, @Nullable List<MineHistoryListRoot.DataBean.ListBean> data) {
        super(R.layout.item_home_recommend, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MineHistoryListRoot.DataBean.ListBean item) {
        try {
            // The VIP value is parsed as a number. A positive value shows "VIP¥" plus the raw
            // value (9.9 gives "VIP¥9.9"), while 0 or less shows "VIP免费". A value that can't be
            // parsed shows no VIP label.
            helper.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_desc, item.getIntro())
                    .setText(R.id.tv_num, item.getNumber() + "次学习")
                    .setText(R.id.tv_price, item.getPrice())
                    .setText(R.id.tv_price_vip, StringUtils.vipPriceText(item.getPriceVip()));
            ImgUtils.loaderSquare(mContext,item.getImgurl(),(ImageView) helper.getView(R.id.iv_img));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
