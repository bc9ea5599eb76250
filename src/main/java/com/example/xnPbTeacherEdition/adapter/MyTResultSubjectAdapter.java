/*
 * Renders a list of subject names in which only the one at the selected index is drawn yellow and
 * the rest grey. The highlight starts on the last entry. setPosition only stores the index, so the
 * list must be refreshed for the change to show.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyTResultSubjectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context mContext;
    private int position ;

    public int getPosition() {
        return position;
    }

    /**
     * Only stores the value; rows already on screen keep their colours until they are bound again.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public MyTResultSubjectAdapter(Context mContext, @Nullable List<String> data) {
        super(R.layout.item_t_result_time, data);
        this.mContext = mContext;
        // With 5 subjects the entry at index 4 starts highlighted; an empty list gives -1, which
        // matches no row.
        this.position = data.size() -1;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        try {
            AutoUtils.autoSize(helper.itemView);

            helper
                    .setTextColor(R.id.tv_name, mContext.getResources().getColor(helper.getAdapterPosition() == position ? R.color.mainYellow : R.color.grey_34))
                    .setBackgroundRes(R.id.tv_name, helper.getAdapterPosition() == position ? R.drawable.bg_btn_yellow_suggest : R.drawable.bg_btn_greyf2)
                    .setText(R.id.tv_name, item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
