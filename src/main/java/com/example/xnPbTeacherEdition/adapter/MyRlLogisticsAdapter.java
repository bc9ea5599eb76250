/*
 * Lists shipment tracking steps. Each row shows the message and the date and clock time joined by
 * a space. Only the row at adapter position 0 gets the red dot and red line; every other row gets
 * grey. If binding fails, the error is shown as a toast and printed.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.LogisticsRoot;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 物流Adapter
 */
public class MyRlLogisticsAdapter extends BaseQuickAdapter<LogisticsRoot.DataBean.MessageDOBean.ExpressDetailsListBean, BaseViewHolder> {
    /**
     * Context for error toasts.
     */
    private Context mContext;

    public MyRlLogisticsAdapter(Context mContext, @Nullable List<LogisticsRoot.DataBean.MessageDOBean.ExpressDetailsListBean> data) {
        super(R.layout.item_rl_logistics, data);
        this.mContext = mContext;
    }

    /**
     * The colours are chosen again on every bind. For example, position 0 gets yuan_style_hong and
     * red, and position 3 gets yuan_style_hui and grey_ea. A recycled first row therefore loses
     * its red when reused lower down.
     */
    @Override
    protected void convert(BaseViewHolder helper, LogisticsRoot.DataBean.MessageDOBean.ExpressDetailsListBean item) {
        try {
            // Scales the reused row to the screen before its content is set.
            AutoUtils.autoSize(helper.itemView);
            //第一条（最新）记录用红色标记
            helper
                    .setText(R.id.tv_title, item.getMessage())
                    .setText(R.id.tv_time, item.getTimeDate() + " "+item.getTimeClock())
                    .setBackgroundRes(R.id.v, helper.getAdapterPosition() == 0 ? R.drawable.yuan_style_hong : R.drawable.yuan_style_hui)
                    .setBackgroundRes(R.id.v_line, helper.getAdapterPosition() == 0 ? R.color.red : R.color.grey_ea)
            ;
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
