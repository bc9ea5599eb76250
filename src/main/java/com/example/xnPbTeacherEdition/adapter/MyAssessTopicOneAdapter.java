package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;
import java.util.Map;

/**
 * Questionnaire section one (questions 01-04): each row is a map with "problem", "answer" (the
 * picked option's index "0"-"4", or "") and "reason". Option taps reach the screen as item-child
 * clicks on ll_answer1-ll_answer5; the typed reason reaches it through ItemTextChanged with tag
 * "textChange".
 */
public class MyAssessTopicOneAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {
    private static final int[] ANSWER_LAYOUTS = {R.id.ll_answer1, R.id.ll_answer2, R.id.ll_answer3, R.id.ll_answer4, R.id.ll_answer5};
    private static final int[] ANSWER_TEXTS = {R.id.tv_answer1, R.id.tv_answer2, R.id.tv_answer3, R.id.tv_answer4, R.id.tv_answer5};
    private static final String[] OPTIONS = {"非常好", "好", "一般", "不好", "非常不好"};

    private Context mContext;
    private ItemTextChanged itemTextChanged;

    public interface ItemTextChanged {
        void onItemTextChangedListener(int position, String s, String tag);
    }

    public MyAssessTopicOneAdapter(Context mContext, @Nullable List<Map<String, String>> data, ItemTextChanged itemTextChanged) {
        super(R.layout.item_assess_topic_one, data);
        this.mContext = mContext;
        this.itemTextChanged = itemTextChanged;
    }

    @Override
    protected void convert(final BaseViewHolder helper, Map<String, String> item) {
        AutoUtils.autoSize(helper.itemView);
        helper.setText(R.id.tv_problem, String.format("%02d. %s", helper.getAdapterPosition() + 1, item.get("problem")));
        for (int i = 0; i < ANSWER_LAYOUTS.length; i++) {
            helper.setText(ANSWER_TEXTS[i], OPTIONS[i])
                    .setBackgroundRes(ANSWER_LAYOUTS[i], String.valueOf(i).equals(item.get("answer")) ? R.drawable.bg_baner_round_yellow : R.drawable.bg_baner_round_greyf2)
                    .addOnClickListener(ANSWER_LAYOUTS[i]);
        }
        EditText etReason = helper.getView(R.id.et_reason);
        // A recycled row still holds the watcher of the row it showed before; it is removed
        // before the text is set so only typing is reported.
        TextWatcher old = (TextWatcher) etReason.getTag();
        if (old != null) etReason.removeTextChangedListener(old);
        etReason.setText(item.get("reason"));
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                itemTextChanged.onItemTextChangedListener(helper.getAdapterPosition(), s.toString(), "textChange");
            }
        };
        etReason.addTextChangedListener(watcher);
        etReason.setTag(watcher);
    }
}
