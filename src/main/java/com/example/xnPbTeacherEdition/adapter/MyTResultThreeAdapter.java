/*
 * Shows a ranked list of classes with their average score ("平均分：" plus the zongfen value). The top
 * three rows carry a rank image and later rows show their rank number. A flag of 0 colours the
 * number, the name and the score yellow, and any other flag greys them.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.TResultThreeListData;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyTResultThreeAdapter extends BaseQuickAdapter<TResultThreeListData.DataBean, BaseViewHolder> {

    private Context mContext;

    public MyTResultThreeAdapter(Context mContext, @Nullable List<TResultThreeListData.DataBean> data) {
        super(R.layout.item_t_result_three, data);
        this.mContext = mContext;
    }


    @Override
    protected void convert(BaseViewHolder helper, TResultThreeListData.DataBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // Rows at index 0 to 2 show the image and rows from index 3 show the number, written
            // as index + 1, so index 3 reads 4.
            helper.itemView.findViewById(R.id.iv_num).setVisibility(helper.getAdapterPosition() > 2 ? View.GONE: View.VISIBLE);
            helper.itemView.findViewById(R.id.tv_num).setVisibility(helper.getAdapterPosition() > 2 ? View.VISIBLE: View.GONE);

            helper
                    .setImageResource(R.id.iv_num, helper.getAdapterPosition() == 0 ? R.mipmap.score_one : (helper.getAdapterPosition() == 1 ? R.mipmap.score_two : R.mipmap.score_three))
                    .setTextColor(R.id.tv_num, mContext.getResources().getColor(item.getFlag() == 0 ? R.color.mainYellow : R.color.grey_9a))
                    .setTextColor(R.id.tv_name, mContext.getResources().getColor(item.getFlag() == 0 ? R.color.mainYellow : R.color.grey_9a))
                    .setTextColor(R.id.tv_score, mContext.getResources().getColor(item.getFlag() == 0 ? R.color.mainYellow : R.color.grey_9a))
                    .setText(R.id.tv_num, String.valueOf(helper.getAdapterPosition() + 1))
                    .setText(R.id.tv_name, item.getClassName())
                    .setText(R.id.tv_score, "平均分：" + item.getZongfen());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
