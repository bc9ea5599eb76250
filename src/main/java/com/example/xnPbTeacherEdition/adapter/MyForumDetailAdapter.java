/*
 * Lists forum comments in item_forum_detail rows. Each row shows the stance label, the text, the
 * time, a like counter with its own styling, the avatar and a three-column picture grid. Every
 * bind creates a new MyForumImgAdapter that reports picture taps to the caller's ItemClick with
 * this row's position.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.ForumCommentRoot;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyForumDetailAdapter extends BaseQuickAdapter<ForumCommentRoot.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;
    private MyForumImgAdapter.ItemClick itemClick;

    public MyForumDetailAdapter(Context context, @Nullable List<ForumCommentRoot.DataBean.ListBean> data, MyForumImgAdapter.ItemClick itemClick) {
        super(R.layout.item_forum_detail, data);
        this.mContext = context;
        this.itemClick = itemClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, ForumCommentRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_status, item.getStatusName())
                    .setBackgroundRes(R.id.tv_status, item.getStatus() == 0 ? R.drawable.bg_comment_agree_not : R.drawable.bg_comment_agree)
                    .setText(R.id.tv_answer, item.getContent())
                    .setText(R.id.tv_time, item.getCaAt())
                    .setText(R.id.tv_like, String.valueOf(item.getNum()))
                    .setTextColor(R.id.tv_like, mContext.getResources().getColor(item.getIsLike() > 0 ? R.color.mainYellow : R.color.grey_9a))
                    .setImageResource(R.id.iv_like, item.getIsLike() > 0 ? R.mipmap.like_cur : R.mipmap.like)
                    .addOnClickListener(R.id.ll_like);

            ImgUtils.loaderSquare(mContext, item.getAvator(), helper.itemView.findViewById(R.id.iv_avator));

            RecyclerView recyclerView = helper.getView(R.id.rl);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setFocusable(false);
            recyclerView.setNestedScrollingEnabled(false);
            // Example: tapping the third picture of the comment at position 1 calls itemClick with
            // (2, 1, "lookImg"). The parent position is fixed when this row is bound.
            MyForumImgAdapter myForumImgAdapter = new MyForumImgAdapter(mContext, item.getImgList(), helper.getAdapterPosition(),itemClick);
            myForumImgAdapter.bindToRecyclerView(recyclerView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
