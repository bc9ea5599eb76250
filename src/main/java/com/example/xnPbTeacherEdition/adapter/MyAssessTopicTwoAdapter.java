/*
 * Binds the questionnaire's second section into item_assess_topic_two rows: each row shows its
 * numbered question and an editable answer field preloaded from the row map. A new TextWatcher is
 * attached on every bind and kept in the field's tag, so the next bind of the same recycled view
 * can detach it before loading new text; each edit then reports the row's current adapter position
 * and the full text.
 */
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
 * Questionnaire section two (questions 05-09): free-text answers. Each row is a map with
 * "problem" and "answer"; the typed answer reaches the screen through ItemTextChanged with tag
 * "textChange2".
 */
public class MyAssessTopicTwoAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {
    private Context mContext;
    private ItemTextChanged itemTextChanged;

    public interface ItemTextChanged {
        void onItemTextChangedListener(int position, String s, String tag);
    }

    public MyAssessTopicTwoAdapter(Context mContext, @Nullable List<Map<String, String>> data, ItemTextChanged itemTextChanged) {
        super(R.layout.item_assess_topic_two, data);
        this.mContext = mContext;
        this.itemTextChanged = itemTextChanged;
    }

    @Override
    protected void convert(final BaseViewHolder helper, Map<String, String> item) {
        AutoUtils.autoSize(helper.itemView);
        // %02d pads to two digits: position 0 shows as "05. " and position 4 as "09. ".
        helper.setText(R.id.tv_problem, String.format("%02d. %s", helper.getAdapterPosition() + 5, item.get("problem")));
        EditText etAnswer = helper.getView(R.id.et_answer);
        // The previous row's watcher is removed first so setting the text is not reported.
        TextWatcher old = (TextWatcher) etAnswer.getTag();
        if (old != null) etAnswer.removeTextChangedListener(old);
        // The text is loaded while no watcher is attached, so showing the stored answer is not
        // reported back as an edit.
        etAnswer.setText(item.get("answer"));
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The position is read at edit time rather than captured at bind time, so the
                // report follows the row if items shift; it can be RecyclerView's NO_POSITION (-1)
                // while the holder is detached.
                itemTextChanged.onItemTextChangedListener(helper.getAdapterPosition(), s.toString(), "textChange2");
            }
        };
        etAnswer.addTextChangedListener(watcher);
        // Keeping the watcher in the tag is what lets the next convert on this view find and
        // remove it; without that, watchers would pile up and each keystroke would be reported for
        // every position the view had shown.
        etAnswer.setTag(watcher);
    }
}
