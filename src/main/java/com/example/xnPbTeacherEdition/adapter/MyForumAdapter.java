/*
 * Shows forum topics in item_forum rows with counters, the author's answer, a cover and avatar,
 * and a nested three-column image grid. Clicks on the agree and disagree areas go through the
 * adapter's child-click listener. Picture clicks are handled by MyForumListImgAdapter, which gets
 * this row's position and the caller's itemClick.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.ForumListRoot;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyForumAdapter extends BaseQuickAdapter<ForumListRoot.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;
    /**
     * This callback is stored only to pass it to each row's nested image adapter.
     */
    private MyForumListImgAdapter.ItemClick itemClick;

    public MyForumAdapter(Context context, @Nullable List<ForumListRoot.DataBean.ListBean> data, MyForumListImgAdapter.ItemClick itemClick) {
        super(R.layout.item_forum, data);
        this.mContext = context;
        this.itemClick = itemClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, ForumListRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // The answer block is hidden when userName is null or empty, though the name and
            // answer texts below are still set.
            helper.itemView.findViewById(R.id.ll_answer).setVisibility(TextUtils.isEmpty(item.getUserName()) ? View.GONE : View.VISIBLE);
            helper.setText(R.id.tv_name, item.getUserName())
                    .setText(R.id.tv_answer, item.getContent())
                    .setText(R.id.tv_num, "#" + item.getNumber() + "人参与")
                    .setText(R.id.tv_agree, item.getPositiveName())
                    .setText(R.id.tv_agree_not, item.getNegativeName())
                    .setText(R.id.tv_num_forum, item.getName())
                    .setText(R.id.tv_num_see, String.valueOf(item.getLookNum()))
                    .setText(R.id.tv_num_share, String.valueOf(item.getNum()))
                    .addOnClickListener(R.id.fl_agree) //赞同
                    .addOnClickListener(R.id.fl_agree_not); //不赞同

            ImgUtils.loaderSquare(mContext, item.getImg(), helper.itemView.findViewById(R.id.iv_img));
            ImgUtils.loaderSquare(mContext, item.getAvator(), helper.itemView.findViewById(R.id.iv_avator));

            RecyclerView recyclerView = helper.getView(R.id.rl);
            // A new layout manager and child adapter are made on every bind and replace the
            // previous ones on the recycled view.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setFocusable(false);
            recyclerView.setNestedScrollingEnabled(false);
            // The row position is taken at bind time, so it stays as it was until the row is bound
            // again.
            MyForumListImgAdapter myForumListImgAdapter = new MyForumListImgAdapter(mContext, item.getImgList(), helper.getAdapterPosition(),itemClick);
            myForumListImgAdapter.bindToRecyclerView(recyclerView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
