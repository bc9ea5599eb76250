/*
 * Binds class circle posts to item_class_circle rows. Each row shows author, fixed role text,
 * time, content, comment and like counters with a like state, the author's avatar, and a nested
 * three-column grid of the post's images. Taps on the comment and like areas go to the host
 * through BaseQuickAdapter's item-child click listener. Taps on images go through the ItemClick
 * callback, which is passed down to a new MyClassCircleImgAdapter for each row, together with that
 * row's position.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.ClassCircleRoot;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyClassCircleAdapter extends BaseQuickAdapter<ClassCircleRoot.DataBean.ListBean, BaseViewHolder> {
    private Context mContext;
    /**
     * Callback shared by every nested image adapter. It is not called here directly; it is only
     * handed on to MyClassCircleImgAdapter.
     */
    private MyClassCircleImgAdapter.ItemClick itemClick;

    public MyClassCircleAdapter(Context mContext, @Nullable List<ClassCircleRoot.DataBean.ListBean> data, MyClassCircleImgAdapter.ItemClick itemClick) {
        super(R.layout.item_class_circle, data);
        this.mContext = mContext;
        this.itemClick = itemClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassCircleRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);

            // A count above zero is shown as a number, and a count of zero or less shows the label
            // instead. For example, commentNum 0 shows 评论 and 3 shows 3. Flag 0 selects the
            // default like icon with grey_f9 text, and any other flag selects like_cur with
            // mainYellow. tv_job is always 班主任. The host's item-child click listener receives the
            // ll_comment and ll_like taps.
            helper.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_job, "班主任")
                    .setText(R.id.tv_time, item.getDays())
                    .setText(R.id.tv_content, item.getContent())
                    .setText(R.id.tv_comment, item.getCommentNum() > 0 ? String.valueOf(item.getCommentNum()) : "评论")
                    .setText(R.id.tv_like, item.getLikeNum() > 0 ? String.valueOf(item.getLikeNum()) : "点赞")
                    .setImageResource(R.id.iv_like, item.getFlag() == 0 ? R.mipmap.like_default : R.mipmap.like_cur)
                    .setTextColor(R.id.tv_like, mContext.getResources().getColor(item.getFlag() == 0 ? R.color.grey_f9 : R.color.mainYellow))
                    .addOnClickListener(R.id.ll_comment)
                    .addOnClickListener(R.id.ll_like);

            // The avatar goes into iv_img as a square image.
            ImgUtils.loaderSquare(mContext, item.getAvator(), (ImageView) helper.itemView.findViewById(R.id.iv_img));

            RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.rl_evaluate_img);
            // A three-column grid for the post's images. The grid takes no focus and does not
            // scroll on its own, so the outer list keeps scrolling and focus.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            recyclerView.setFocusable(false);
            recyclerView.setNestedScrollingEnabled(false);

            //设置图片
            final MyClassCircleImgAdapter mEvaluateImgAdapter = new MyClassCircleImgAdapter(mContext, item.getImgList(), helper.getAdapterPosition(), itemClick);
            // A new image adapter is built on every bind, carrying this row's adapter position so
            // that image taps can name their post. bindToRecyclerView also installs it as the
            // grid's adapter.
            mEvaluateImgAdapter.bindToRecyclerView(recyclerView);

        } catch (Exception e) {

            // An exception is only printed. If it happens before the grid is set up, the grid
            // keeps the images of the post it showed before.
            e.printStackTrace();
        }
    }
}
