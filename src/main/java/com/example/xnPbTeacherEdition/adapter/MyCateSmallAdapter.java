package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.ClassListRoot;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * Small-category chips of a course category, one picked at a time. The chip at position is
 * yellow and the rest grey; setPosition only stores the index, so the caller notifies the adapter.
 */
public class MyCateSmallAdapter extends BaseQuickAdapter<ClassListRoot.DataBean.SmallClassBean, BaseViewHolder> {
    private Context mContext;
    private int position;

    public MyCateSmallAdapter(Context mContext, @Nullable List<ClassListRoot.DataBean.SmallClassBean> data) {
        super(R.layout.item_t_result_time, data);
        this.mContext = mContext;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassListRoot.DataBean.SmallClassBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            boolean sel = helper.getAdapterPosition() == position;
            helper.setText(R.id.tv_name, item.getName())
                    .setTextColor(R.id.tv_name, mContext.getResources().getColor(sel ? R.color.mainYellow : R.color.grey_34))
                    .setBackgroundRes(R.id.tv_name, sel ? R.drawable.bg_btn_yellow_suggest : R.drawable.bg_btn_greyf2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
