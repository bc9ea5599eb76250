/*
 * Binds withdrawal records, showing the status text and color, the amount prefixed with "¥", and
 * the creation time. The status string picks one of three labels and three colors.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.TWithdrawListRoot;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyTWithdrawNoteAdapter extends BaseQuickAdapter<TWithdrawListRoot.DataBean.ListBean, BaseViewHolder> {
    private Context mContext;

    public MyTWithdrawNoteAdapter(Context context, @Nullable List<TWithdrawListRoot.DataBean.ListBean> data) {
        super(R.layout.item_t_withdraw_note, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TWithdrawListRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);

            // Status "0" gives the first label in yellow_ff, "1" gives the second in black, and
            // any other value, such as "2" or "", gives the third in red. A null status throws at
            // equals, so the amount and time are not set for that row.
            helper
                    .setText(R.id.tv_status, item.getStatus().equals("0") ? "提现中" : item.getStatus().equals("1") ? "提现成功" : "提现失败")
                    .setTextColor(R.id.tv_status, item.getStatus().equals("0") ? mContext.getResources().getColor(R.color.yellow_ff) : item.getStatus().equals("1") ? mContext.getResources().getColor(R.color.black) : mContext.getResources().getColor(R.color.red))
                    .setText(R.id.tv_money, "¥" + item.getMoney())
                    .setText(R.id.tv_time, item.getCreateAt())
            ;

        } catch (Exception e) {
            // The catch only prints, so a row whose bind failed can show data left from a recycled
            // view.
            e.printStackTrace();
        }


    }

}
