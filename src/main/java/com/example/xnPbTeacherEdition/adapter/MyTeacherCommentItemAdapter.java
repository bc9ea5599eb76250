/*
 * Binds one row per comment category, showing the category name and a line of detail. The detail
 * joins the category's short comment tags and an optional extra text with "、" between them.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.TeacherCommentRoot;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyTeacherCommentItemAdapter extends BaseQuickAdapter<TeacherCommentRoot.DataBean.TeacherListBean.ListBean.CommentListBean, BaseViewHolder> {
    private Context mContext;

    public MyTeacherCommentItemAdapter(Context context, @Nullable List<TeacherCommentRoot.DataBean.TeacherListBean.ListBean.CommentListBean> data) {
        super(R.layout.item_teacher_comment_content, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherCommentRoot.DataBean.TeacherListBean.ListBean.CommentListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);

            // For example, tags ["a", "b"] with extra "c" give "a、 b、c". toString gives "[a, b]",
            // the brackets are removed, and "," becomes "、" with the space kept. The extra "、" is
            // added only when there are tags and the extra text is non-empty. A null tag list
            // throws and is handled by the toast below.
            helper
                    .setText(R.id.tv_name, item.getBigName())
                    .setText(R.id.tv_desc, (item.getSmallCommentList().size() == 0 ? "" : item.getSmallCommentList().toString().replace("[", "").replace("]", "").replace(",", "、"))
                            + (item.getSmallCommentList().size() > 0 && !TextUtils.isEmpty(item.getAssContent()) ? "、" : "") +
                            (!TextUtils.isEmpty(item.getAssContent()) ? item.getAssContent() : "")
                    );


        } catch (Exception e) {
            // An exception leaves both texts from the previous binding and shows its message in a
            // toast.
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }


    }
}
