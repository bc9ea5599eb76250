/*
 * Binds one comment of a class detail: the author's name, the text, the like count, the time of
 * day and a square avatar. Errors are only printed.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.TClassDetailRoot;
import com.example.xnPbTeacherEdition.utils.DateUtil;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyTClassCommentAdapter extends BaseQuickAdapter<TClassDetailRoot.DataBean.CommentListBean.ListBean, BaseViewHolder> {

    private Context mContext;

    public MyTClassCommentAdapter(Context context, @Nullable List<TClassDetailRoot.DataBean.CommentListBean.ListBean> data) {
        super(R.layout.item_t_class_comment, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TClassDetailRoot.DataBean.CommentListBean.ListBean item) {
        try {
            // Scales the row to the screen before it is filled.
            AutoUtils.autoSize(helper.itemView);
            // getNum is wrapped in String.valueOf because BaseViewHolder.setText with an int
            // treats it as a string resource id.
            helper.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_content, item.getContent())
                    .setText(R.id.tv_like, String.valueOf(item.getNum()));
            // Shows only the hour and minute of ca_at, using the pattern "HH:mm".
            helper.setText(R.id.tv_time,DateUtil.dateToString(item.getCa_at(),"HH:mm"));
            // The avatar URL comes from getAvator.
            ImgUtils.loaderSquare(mContext,item.getAvator(),(ImageView)helper.itemView.findViewById(R.id.iv_img));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
