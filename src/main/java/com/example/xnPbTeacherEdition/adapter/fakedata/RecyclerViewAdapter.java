/*
 * Shows one EditText per string in mList and writes what the user types straight back into mList
 * at that row's index. The list handed to the constructor therefore holds the current inputs once
 * editing is done. Rows are kept out of recycling, each bind swaps in a fresh watcher tied to the
 * row's position, and input is limited to 20 characters per row.
 */
package com.example.xnPbTeacherEdition.adapter.fakedata;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.xnPbTeacherEdition.R;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Backing list, owned by the caller and changed in place by the row watchers; its size sets
     * the row count.
     */
    private List<String> mList;
    public RecyclerViewAdapter(Context mContext,List<String> mList) {
        this.mContext = mContext;
        this.mList = mList;
        // The inflater comes from the given context's system service, so rows inherit that
        // context's theme.
        mInflater =  (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return  new ViewHold(mInflater.inflate(R.layout.item_holiday_notice_add_subject,parent,false));
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, final int position) {
        holder.setIsRecyclable(false);//禁止item复用，否则拉动条目的时候，已输入的内容会消失
        ViewHold hold = (ViewHold) holder;
        hold.mEditText.setTag(position);
        // A holder bound again would otherwise keep its old watcher too, and both would write into
        // mList.
        if (hold.mWatcher != null) {
            hold.mEditText.removeTextChangedListener(hold.mWatcher);
        }
        // The watcher is attached on bind, replacing any watcher from an earlier bind of this
        // holder. This relies on rows never being recycled, so each position keeps its own EditText.
        hold.mWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Runs on every change, so mList keeps the latest text. For example, typing "Math"
                // into row 2 leaves mList.get(2) equal to "Math". position is the value captured
                // at this bind.
                mList.set(position, s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        hold.mEditText.addTextChangedListener(hold.mWatcher);


    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    public class ViewHold extends RecyclerView.ViewHolder {
        public EditText mEditText;
        /**
         * Watcher currently attached to mEditText, kept so the next bind can detach it before
         * adding its own.
         */
        private TextWatcher mWatcher;
        public ViewHold(View itemView) {
            super(itemView);
            mEditText = itemView
                    .findViewById(R.id.et_holiday_notice_add_score_subject);
            // 限制最多输入20个字符
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

        }
    }
}
