/*
 * Binds class comments from ClassCommentRoot to item_class_comment rows, showing name, content,
 * time, like count and like state, plus a square avatar. The like area is registered for
 * BaseQuickAdapter's item-child click, so the host decides what a tap does. Binding errors are
 * printed only.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.ClassCommentRoot;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyClassCommentAdapter extends BaseQuickAdapter<ClassCommentRoot.DataBean.ListBean, BaseViewHolder> {
    /**
     * Context used to resolve colours and to load avatars.
     */
    private Context mContext;

    public MyClassCommentAdapter(Context mContext, @Nullable List<ClassCommentRoot.DataBean.ListBean> data) {
        super(R.layout.item_class_comment, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassCommentRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);

            // Unlike the class circle list, the like count is always shown as a number, even 0.
            // Flag 0 gives the default icon and grey_f9 text, and any other flag gives like_cur
            // and mainYellow. Only ll_like is registered for clicks.
            helper.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_content, item.getContent())
                    .setText(R.id.tv_time, item.getCa_at())
                    .setText(R.id.tv_like, String.valueOf(item.getNum()))
                    .setImageResource(R.id.iv_like, item.getFlag() == 0 ? R.mipmap.like_default : R.mipmap.like_cur)
                    .setTextColor(R.id.tv_like, mContext.getResources().getColor(item.getFlag() == 0 ? R.color.grey_f9 : R.color.mainYellow))
                    .addOnClickListener(R.id.ll_like);


            // The avatar is loaded after the texts, so a failure in the setters above skips it.
            ImgUtils.loaderSquare(mContext, item.getAvator(), (ImageView) helper.itemView.findViewById(R.id.iv_img));

        } catch (Exception e) {

            // Printed only. The row can keep a recycled view's old avatar or like state.
            e.printStackTrace();
        }
    }
}
