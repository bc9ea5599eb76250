/*
 * Binds the questionnaire's third section into item_assess_topic_three rows: each row shows its
 * numbered question and five option boxes whose labels are read from the row's own map. The
 * highlight is derived on every bind from the stored "answer" string, so changing that value and
 * rebinding the row is all it takes to move the yellow box.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;
import java.util.Map;

/**
 * Questionnaire section three (questions 14-53): each row is a map with "problem", its own option
 * labels "option1"-"option5" and "answer" (the picked index "0"-"4", or ""). Option taps reach the
 * screen as item-child clicks on ll_answer1-ll_answer5.
 */
public class MyAssessTopicThreeAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {
    private static final int[] ANSWER_LAYOUTS = {R.id.ll_answer1, R.id.ll_answer2, R.id.ll_answer3, R.id.ll_answer4, R.id.ll_answer5};
    private static final int[] ANSWER_TEXTS = {R.id.tv_answer1, R.id.tv_answer2, R.id.tv_answer3, R.id.tv_answer4, R.id.tv_answer5};

    private Context mContext;

    public MyAssessTopicThreeAdapter(Context mContext, @Nullable List<Map<String, String>> data) {
        super(R.layout.item_assess_topic_three, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> item) {
        AutoUtils.autoSize(helper.itemView);
        // The offset 14 makes position 0 show as "14. " and position 39 as "53. "; there is no
        // zero padding here, unlike the other two sections.
        helper.setText(R.id.tv_problem, (helper.getAdapterPosition() + 14) + ". " + item.get("problem"));
        for (int i = 0; i < ANSWER_LAYOUTS.length; i++) {
            // Index i maps to key "option" + (i + 1) and to answer value String.valueOf(i): the
            // first box reads option1 and turns yellow when answer is "0". A missing option key
            // gives null text, and an empty or missing answer highlights no box.
            helper.setText(ANSWER_TEXTS[i], item.get("option" + (i + 1)))
                    .setBackgroundRes(ANSWER_LAYOUTS[i], String.valueOf(i).equals(item.get("answer")) ? R.drawable.bg_baner_round_yellow : R.drawable.bg_baner_round_greyf2)
                    .addOnClickListener(ANSWER_LAYOUTS[i]);
        }
    }
}
