/*
 * Binds a horizontal or vertical list of result periods, each shown as "days/name", and highlights
 * one row in yellow. The caller picks the highlighted row with setPosition. Each bind compares the
 * row's adapter position with that stored index and picks the text color and background to match.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.TResultTopDataRoot;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyTResultTimeAdapter extends BaseQuickAdapter<TResultTopDataRoot.DataBean,BaseViewHolder> {
    private Context mContext;
    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted until a caller
     * changes it.
     */
    private int position =0;

    public MyTResultTimeAdapter(Context context, @Nullable List<TResultTopDataRoot.DataBean> data) {
        super(R.layout.item_t_result_time, data);
        this.mContext = context;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Only stores the index. Rows that are already bound keep their old colors until they are
     * bound again, because nothing here redraws them.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, TResultTopDataRoot.DataBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);

            // For example, days 7 and name "A" give "7/A". The row at the stored position gets
            // mainYellow text on bg_btn_yellow_suggest, and every other row gets grey_34 on
            // bg_btn_greyf2.
            helper
                    .setTextColor(R.id.tv_name,mContext.getResources().getColor(helper.getAdapterPosition() ==position ?R.color.mainYellow:R.color.grey_34))
                    .setBackgroundRes(R.id.tv_name,helper.getAdapterPosition() ==position ?R.drawable.bg_btn_yellow_suggest : R.drawable.bg_btn_greyf2)
                    .setText(R.id.tv_name,item.getDays()+"/"+item.getName());

        }catch (Exception e) {
            e.printStackTrace();
        }


    }
}
