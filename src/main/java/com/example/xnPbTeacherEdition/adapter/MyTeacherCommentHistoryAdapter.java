/*
 * Binds past teacher comments, one row each, showing a title from the name and the comment text. A
 * failed bind is shown to the user as a toast as well as printed.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.TeacherCommentHistory;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyTeacherCommentHistoryAdapter extends BaseQuickAdapter<TeacherCommentHistory.DataBean.ListBean, BaseViewHolder> {
    private Context mContext;

    public MyTeacherCommentHistoryAdapter(Context context, @Nullable List<TeacherCommentHistory.DataBean.ListBean> data) {
        super(R.layout.item_teacher_comment, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherCommentHistory.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);

            // Both values are passed straight to setText. A null shows as empty text rather than
            // throwing.
            helper
                    .setText(R.id.tv_title,item.getName())
                    .setText(R.id.tv_comment,item.getComment())
                    ;


        }catch (Exception e) {
            // The toast shows the raw exception message, which may be null.
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }


    }
}
