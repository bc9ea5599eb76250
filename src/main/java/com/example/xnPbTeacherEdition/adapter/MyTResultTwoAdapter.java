/*
 * Binds one row per entry of a score comparison list, showing the name, the current score and the
 * previous score. An arrow icon marks whether the previous score is negative. The helper
 * isBelowZero turns any object into a number safely, so a bad value only changes the arrow and
 * never stops the row from binding.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.newdata.TResultTwoListRoot_New;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyTResultTwoAdapter extends BaseQuickAdapter<TResultTwoListRoot_New.DataBean, BaseViewHolder> {
    private Context mContext;

    public MyTResultTwoAdapter(Context context, @Nullable List<TResultTwoListRoot_New.DataBean> data) {
        super(R.layout.item_t_result_two, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TResultTwoListRoot_New.DataBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);

            // The arrow is score_desc when getUpScore parses below zero, otherwise score_asc. A
            // null or non-numeric value shows score_asc, and every text is still set.
            helper
                    .setImageResource(R.id.iv_sort,isBelowZero(item.getUpScore())?R.mipmap.score_desc:R.mipmap.score_asc)
                    .setText(R.id.tv_name,item.getName())
                    .setText(R.id.tv_score,"本次："+item.getScore())
                    .setText(R.id.tv_score_pre,"上次："+item.getUpScore())
                    ;

        }catch (Exception e) {
            // An exception here skips the remaining setters in the chain, so a recycled row can
            // keep text from an earlier item.
            e.printStackTrace();
        }
    }

    /**
     * Converts the value with String.valueOf and then Double.valueOf. A null value becomes "null",
     * which fails to parse. For example, "-0.5" gives -0.5 and returns true, "3" returns false,
     * and "abc" throws NumberFormatException, which is caught and returns false.
     */
    private static boolean isBelowZero(Object value) {
        try {
            return Double.valueOf(String.valueOf(value)) < 0;
        } catch (NumberFormatException e) {
            return false;
        }


    }
}
