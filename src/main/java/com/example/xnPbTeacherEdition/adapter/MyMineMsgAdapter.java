/*
 * Binds each message entry to a row of item_mine_msg: a red marker view, a heading chosen from a
 * flag, a time string and the message name. Binding errors are printed, and the row keeps whatever
 * was set before the failure.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.MineMsgListRoot;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyMineMsgAdapter extends BaseQuickAdapter<MineMsgListRoot.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;

    public MyMineMsgAdapter(Context context, @Nullable List<MineMsgListRoot.DataBean.ListBean> data) {
        super(R.layout.item_mine_msg, data);
        this.mContext = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MineMsgListRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);

            View view_red = helper.itemView.findViewById(R.id.view_red);
            // The marker is visible only when num is 0, and is removed from layout (GONE) for any
            // other value.
            view_red.setVisibility(item.getNum() == 0 ? View.VISIBLE : View.GONE);

            // Flag 0 picks the first heading; every other flag value, negatives included, picks
            // the second.
            helper.setText(R.id.tv_title, item.getFlag() == 0 ? "活动通知" : "系统通知");

            helper.setText(R.id.tv_time, item.getCaAt());

            helper.setText(R.id.tv_msg, item.getName());


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
