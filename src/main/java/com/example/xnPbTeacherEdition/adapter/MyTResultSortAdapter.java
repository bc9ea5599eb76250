/*
 * Renders a list of text options in which only the one at the selected index is drawn yellow and
 * the rest grey. The index starts at 1, so the second option is highlighted until the caller
 * changes it. setPosition only stores the index, so the list has to be refreshed before the
 * highlight moves.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyTResultSortAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context mContext;
    /**
     * An index outside the list highlights no row.
     */
    private int position = 1;

    public MyTResultSortAdapter(Context mContext, @Nullable List<String> data) {
        super(R.layout.item_t_result_time, data);
        this.mContext = mContext;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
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
