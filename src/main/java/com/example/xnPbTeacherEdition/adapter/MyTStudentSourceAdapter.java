/*
 * Binds one row per student group, showing only the group's acronym in tv_letter. It uses the same
 * group type as the nested student list but builds no list of students, so it fits an index or
 * letter strip beside that list.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.newdata.TStudentListBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyTStudentSourceAdapter extends BaseQuickAdapter<TStudentListBean.DataBean.MapListBean, BaseViewHolder> {
    private Context mContext;

    public MyTStudentSourceAdapter(Context context, @Nullable List<TStudentListBean.DataBean.MapListBean> data) {
        super(R.layout.item_t_student_source, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TStudentListBean.DataBean.MapListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);

            // Only the acronym is read. The group's student list is ignored here.
            helper
                    .setText(R.id.tv_letter, item.getAcronym())
            ;


        } catch (Exception e) {
            // A failed bind is only printed, and the row keeps its previous letter.
            e.printStackTrace();
        }


    }

}
