/*
 * Binds one teacher rating row with an avatar, name, time, five stars and a rating label. Under
 * the row is a nested list of comment categories handled by MyTeacherCommentItemAdapter. The stars
 * and the label are derived from two ints, the saved score and the selection in progress
 * (selStar). Taps on the stars and the submit button are sent through the item-child click
 * listener that the caller registers. This adapter does not change selStar or score.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.TeacherCommentRoot;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyTeacherCommentListAdapter extends BaseQuickAdapter<TeacherCommentRoot.DataBean.TeacherListBean.ListBean, BaseViewHolder> {
    private Context mContext;


    public MyTeacherCommentListAdapter(Context context, @Nullable List<TeacherCommentRoot.DataBean.TeacherListBean.ListBean> data) {
        super(R.layout.item_teacher_comment2, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherCommentRoot.DataBean.TeacherListBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // The submit button appears only after a star has been picked, meaning selStar is
            // above 0.
            helper.itemView.findViewById(R.id.tv_submit).setVisibility(item.getSelStar() <= 0 ? View.GONE : View.VISIBLE);
            // Star n is lit when either score or selStar is at least n, so the larger of the two
            // wins. The label checks run in order. If either value is in 1..2 the label is "好".
            // Otherwise, if either value is in 3..4 it is "很好". If both are at most 4 it is
            // "请选择评分". Otherwise it is "非常好". For example, score 0 with selStar 5 gives "非常好", and
            // score 2 with selStar 5 gives "好", because the first check matches.
            helper
                    .setText(R.id.tv_time, item.getCommentAt())
                    .setImageResource(R.id.iv_star1, item.getScore() > 0 || item.getSelStar() > 0 ? R.mipmap.star_sel : R.mipmap.star_default)
                    .setImageResource(R.id.iv_star2, item.getScore() > 1 || item.getSelStar() > 1 ? R.mipmap.star_sel : R.mipmap.star_default)
                    .setImageResource(R.id.iv_star3, item.getScore() > 2 || item.getSelStar() > 2 ? R.mipmap.star_sel : R.mipmap.star_default)
                    .setImageResource(R.id.iv_star4, item.getScore() > 3 || item.getSelStar() > 3 ? R.mipmap.star_sel : R.mipmap.star_default)
                    .setImageResource(R.id.iv_star5, item.getScore() > 4 || item.getSelStar() > 4 ? R.mipmap.star_sel : R.mipmap.star_default)
                    .setText(R.id.tv_desc, (item.getSelStar() > 0 && item.getSelStar() < 3) || (item.getScore() > 0 && item.getScore() < 3) ?
                            "好" : (item.getSelStar() > 2 && item.getSelStar() < 5) || (item.getScore() > 2 && item.getScore() < 5)? "很好" : (item.getSelStar() <= 4) && (item.getScore() <= 4) ? "请选择评分" : "非常好"
                    )
                    .setTextColor(R.id.tv_desc, mContext.getResources().getColor((item.getScore() > 0 || item.getSelStar() > 0) ? R.color.mainYellow : R.color.grey_f9))
                    .setText(R.id.tv_name, item.getName())
                    .addOnClickListener(R.id.iv_star1)
                    .addOnClickListener(R.id.iv_star2)
                    .addOnClickListener(R.id.iv_star3)
                    .addOnClickListener(R.id.iv_star4)
                    .addOnClickListener(R.id.iv_star5)
                    .addOnClickListener(R.id.tv_submit)
            ;

            // The avatar must be in an ImageView with the id iv_img. The cast fails for any other
            // view type.
            ImgUtils.loaderSquare(mContext, item.getAvator(), (ImageView) helper.itemView.findViewById(R.id.iv_img));


            // The nested comment list is set up the same way as the student groups. It does not
            // take focus and does not scroll by itself, so the outer list scrolls.
            RecyclerView rlComments = helper.getView(R.id.rl);


            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(OrientationHelper.VERTICAL);
            rlComments.setLayoutManager(layoutManager);
            rlComments.setFocusable(false);
            rlComments.setNestedScrollingEnabled(false);

            // A fresh nested adapter is made each bind from getCommentList.
            final MyTeacherCommentItemAdapter commentAdapter = new MyTeacherCommentItemAdapter(mContext, item.getCommentList());
            commentAdapter.bindToRecyclerView(rlComments);


        } catch (Exception e) {
            // The failure message is toasted. Any step after the one that threw is skipped for
            // this row.
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }


    }

}
