/*
 * Fills selected-course rows from MineChoseListRoot list items. Each row shows a title, an intro,
 * a struck-through market price, an offer price line and a square image.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.MineChoseListRoot;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyMineCourseAdapter extends BaseQuickAdapter<MineChoseListRoot.DataBean.ListBean, BaseViewHolder> {
    private Context mContext;
    public MyMineCourseAdapter(Context mContext, @Nullable List<MineChoseListRoot.DataBean.ListBean> data) {
        super(R.layout.item_mine_course, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MineChoseListRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // With price_market 99 and price 9.9, the rows read "¥99" and "限量抢,首月¥9.9".
            helper.setText(R.id.tv_title, item.getName())
                    .setText(R.id.tv_desc, item.getIntro())
                    .setText(R.id.tv_price, "¥"+item.getPrice_market())
                    .setText(R.id.tv_price_now, "限量抢,首月¥"+item.getPrice());
            ImgUtils.loaderSquare(mContext,item.getImgurl(),(ImageView) helper.getView(R.id.iv_img));
            // This is the same tv_price view filled in the chain above.
            TextView textView = helper.itemView.findViewById(R.id.tv_price);
            // setFlags sets the paint's whole flag set, and it runs on every bind, so each
            // recycled row keeps the strike-through.
            textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
        } catch (Exception e) {
            // If anything throws earlier, the strike-through step is skipped for that row.
            e.printStackTrace();
        }
    }
}
