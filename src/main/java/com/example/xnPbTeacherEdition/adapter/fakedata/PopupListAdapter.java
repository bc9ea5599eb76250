/*
 * Shows one editable subject row per string in the list, using the holiday-notice subject layout.
 * Every row's EditText gets the single TextWatcher held by the adapter.
 */
package com.example.xnPbTeacherEdition.adapter.fakedata;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;

import java.util.List;

public class PopupListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Activity mContext;
    public PopupListAdapter(List<String> data) {
        super(R.layout.item_holiday_notice_add_subject, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        final EditText editText = helper.getView(R.id.et_holiday_notice_add_score_subject);
        editText.getText();
        // convert runs again whenever a view is reused for another row, so removing before adding
        // keeps one EditText from holding the same watcher twice.
        editText.removeTextChangedListener(watcher);
        editText.addTextChangedListener(watcher);
    }
    TextWatcher watcher =  new TextWatcher(){
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            if(TextUtils.isEmpty(s.toString())){

            }
        }
    };
}
