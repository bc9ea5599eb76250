/*
 * Shows good reviews in item_evaluate_item rows. Each row holds a reviewer avatar, name, time,
 * spec and text, plus a nested three-column grid of review pictures. Every bind builds a new
 * MyEvaluateImgAdapter for that review's imgList and attaches it to the row's inner RecyclerView.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.GoodCommentRoot;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.RecyclerItemDecoration;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

//好评
public class MyEvaluateListAdapter extends BaseQuickAdapter<GoodCommentRoot.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;

    public MyEvaluateListAdapter(Context context, @Nullable List<GoodCommentRoot.DataBean.ListBean> data) {
        super(R.layout.item_evaluate_item, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodCommentRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_user_name, item.getName())
                    .setText(R.id.tv_time, item.getCreate_at())
                    .setText(R.id.tv_sepc, item.getSpec())
                    .setText(R.id.tv_content, TextUtils.isEmpty(item.getContent()) ? "默认好评" : item.getContent());

            ImgUtils.loaderSquare(mContext, item.getAvator(), helper.getView(R.id.iv_user_img));

            RecyclerView recyclerView = helper.getView(R.id.rl_evaluate_img);
            // A new GridLayoutManager is made on each bind and replaces any earlier one on the
            // recycled inner list.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            //复用的条目已有间距，不再重复添加
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new RecyclerItemDecoration(5, 3));
            }
            recyclerView.setLayoutManager(gridLayoutManager);
            // The inner grid does not take focus and does not scroll by itself, so touches and
            // scrolling go to the outer list.
            recyclerView.setFocusable(false);
            recyclerView.setNestedScrollingEnabled(false);
            // The image list is handed over as it is, and a new child adapter replaces the one
            // from the previous bind.
            MyEvaluateImgAdapter myEvaluateImgAdapter = new MyEvaluateImgAdapter(mContext, item.getImgList());
            myEvaluateImgAdapter.bindToRecyclerView(recyclerView);
        } catch (Exception e) {
            // Errors are only logged, so a failing row can keep parts of its recycled content.
            e.printStackTrace();
        }
    }
}
