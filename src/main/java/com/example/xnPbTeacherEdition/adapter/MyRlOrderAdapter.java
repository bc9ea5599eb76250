/*
 * Lists the products inside an order. Each row shows the name, the price prefixed with ¥, an
 * optional spec line, the quantity prefixed with x, and a square product icon. The spec line is
 * hidden and cleared when a product has no spec. If binding fails, the error is shown as a toast
 * and printed.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.GoodDetailRoot;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.ToastUtils;

import java.util.List;

/**
 * 订单内的商品列表
 */
public class MyRlOrderAdapter extends BaseQuickAdapter<GoodDetailRoot.DataBean.ProductListBean, BaseViewHolder> {
    /**
     * Context for image loading and error toasts.
     */
    private Context mContext;

    public MyRlOrderAdapter(Context mContext, @Nullable List<GoodDetailRoot.DataBean.ProductListBean> data) {
        super(R.layout.item_rl_order_good, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodDetailRoot.DataBean.ProductListBean item) {
        // Visibility and spec text are set together on each bind, so a recycled row never shows
        // another product's spec.
        try {

            //是否显示规格参数
            helper.itemView.findViewById(R.id.tv_spec).setVisibility(TextUtils.isEmpty(item.getSpec()) ? View.GONE : View.VISIBLE);

            // For example, a price of 12.5 and a buyNum of 2 show as "¥12.5" and "x2". A spec of
            // "Red" shows as "规格:Red".
            helper
                    .setText(R.id.tv_title, item.getName())
                    .setText(R.id.tv_price, "¥" + item.getPrice())
                    .setText(R.id.tv_spec, TextUtils.isEmpty(item.getSpec()) ? "" : "规格:" + item.getSpec())
                    .setText(R.id.tv_num, "x" + item.getBuyNum())
            ;
            ImageView iv_tx = helper.itemView.findViewById(R.id.iv_tx);
            // The icon is loaded even when it is empty; the row has no separate fallback image.
            ImgUtils.loaderSquare(mContext, item.getIcon(), iv_tx);

        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }

}
