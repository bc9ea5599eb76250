/*
 * Fills mall goods cards from MallGoodsListRoot list items with a name, a price and a square
 * image.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.MallGoodsListRoot;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyMallGoodsAdapter extends BaseQuickAdapter<MallGoodsListRoot.DataBean.ListBean, BaseViewHolder> {
    private Context mContext;

    public MyMallGoodsAdapter(Context mContext, @Nullable List<MallGoodsListRoot.DataBean.ListBean> data) {
        super(R.layout.item_mall_goods, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MallGoodsListRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // The price gets "¥" put in front, so "25" shows "¥25". A null price becomes "¥null"
            // through string concatenation.
            helper.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_price,"¥"+item.getPrice());
            // The image view is found through itemView directly instead of the helper's cached
            // lookup.
            ImgUtils.loaderSquare(mContext,item.getImgurl(),(ImageView) helper.itemView.findViewById(R.id.iv_img));
        } catch (Exception e) {
            // Exceptions are printed only, and steps after the failing one are skipped.
            e.printStackTrace();
        }
    }
}
