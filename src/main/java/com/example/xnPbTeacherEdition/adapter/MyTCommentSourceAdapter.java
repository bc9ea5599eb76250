/*
 * Shows each letter group of the student data as a single row holding only its acronym, with no
 * click handling.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.TCommentStudentRoot;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyTCommentSourceAdapter extends BaseQuickAdapter<TCommentStudentRoot.DataBean.MapListBean, BaseViewHolder> {

    private Context mContext;

    public MyTCommentSourceAdapter(Context mContext, @Nullable List<TCommentStudentRoot.DataBean.MapListBean> data) {
        super(R.layout.item_t_student_source, data);
        this.mContext = mContext;
    }


    @Override
    protected void convert(BaseViewHolder helper, TCommentStudentRoot.DataBean.MapListBean item) {
        try {
            // A failure while binding is printed and leaves the letter unset for this row.
            AutoUtils.autoSize(helper.itemView);

            helper
                    .setText(R.id.tv_letter, item.getAcronym());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
