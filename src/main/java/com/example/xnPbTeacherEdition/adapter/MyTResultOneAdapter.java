/*
 * Shows one row per subject with two scores, each followed by "分", and two horizontal bars that
 * animate from 0 to each score's percentage of its full mark. The first bar is always computed.
 * The second is set and animated only when UpFullScore is above zero, and otherwise is left as it
 * was.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.TResultOneRoot;
import com.moos.library.HorizontalProgressView;
import com.zhy.autolayout.utils.AutoUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class MyTResultOneAdapter extends BaseQuickAdapter<TResultOneRoot.DataBean, BaseViewHolder> {
    /**
     * Reassigned on every bind, so these hold the bars of the row bound most recently.
     */
    private HorizontalProgressView hpvScore1;
    private HorizontalProgressView hpvScore2;
    private Context mContext;
    public MyTResultOneAdapter(Context mContext, @Nullable List<TResultOneRoot.DataBean> data) {
        super(R.layout.item_t_result_one, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, TResultOneRoot.DataBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // The raw score values are shown as they are, with only the "分" suffix added.
            helper
                    .setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_score, item.getScore() + "分")
                    .setText(R.id.tv_score2, item.getUpScore() + "分");
            hpvScore1 = (HorizontalProgressView) helper.itemView.findViewById(R.id.hpv_score);
            hpvScore2 = (HorizontalProgressView) helper.itemView.findViewById(R.id.hpv_score2);

            hpvScore1.setStartProgress(0);
            // The ratio is rounded half-up to two places before scaling. For example, 87 of 120
            // gives 0.725, then 0.73, so the bar ends at 73. A full score of zero throws here, and
            // the exception skips the bars below.
            BigDecimal score = new BigDecimal(item.getScore()).divide(new BigDecimal(item.getFullScore()), 2, RoundingMode.HALF_UP);
            hpvScore1.setEndProgress(score.floatValue() * 100);
            hpvScore1.startProgressAnimation();

            hpvScore2.setStartProgress(0);
            // For example, UpScore 45 of UpFullScore 60 gives 0.75, so the bar ends at 75; a full
            // mark of zero or less skips both the end value and the animation.
            if (Double.valueOf(item.getUpFullScore()) > 0){
                BigDecimal score2 = new BigDecimal(item.getUpScore()).divide(new BigDecimal(item.getUpFullScore()), 2, RoundingMode.HALF_UP);
                hpvScore2.setEndProgress(score2.floatValue() * 100);
                hpvScore2.startProgressAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
