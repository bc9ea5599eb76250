/*
 * Binds one product line of an order into item_rl_order_good: the name, the price with a "¥"
 * prefix, the quantity with an "x" prefix, an optional spec and a square thumbnail. Binding errors
 * are shown as a toast and printed.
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
import com.example.xnPbTeacherEdition.root.OrderListRoot;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.ToastUtils;

import java.util.List;

public class MyRlOrderAllListAdapter extends  BaseQuickAdapter<OrderListRoot.DataBean.ListBean.DetailListBean, BaseViewHolder> {

    private Context mContext;

    public MyRlOrderAllListAdapter(Context context, @Nullable List<OrderListRoot.DataBean.ListBean.DetailListBean> data) {
        super(R.layout.item_rl_order_good, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper,OrderListRoot.DataBean.ListBean.DetailListBean item) {
        try {
            // A null or empty spec hides the spec view, and its text is set to "" so a reused view
            // keeps no earlier spec. Otherwise the text reads "规格:" followed by the spec.
            helper.itemView.findViewById(R.id.tv_spec).setVisibility(TextUtils.isEmpty(item.getSpec())?View.GONE:View.VISIBLE);
            helper.setText(R.id.tv_title, item.getGoodName())
                    .setText(R.id.tv_price, "¥" + item.getPrice())
                    .setText(R.id.tv_spec, TextUtils.isEmpty(item.getSpec())?"":"规格:"+item.getSpec())
                    .setText(R.id.tv_num, "x" + item.getTotal());
            // The image is loaded into iv_tx through the context given to the constructor.
            ImgUtils.loaderSquare(mContext,item.getImgurl(),(ImageView)helper.itemView.findViewById(R.id.iv_tx));

        }catch (Exception e){
            ToastUtils.showToast(mContext,e.getMessage());
            e.printStackTrace();
        }
    }
}
