/*
 * Binds each history entry to a row of item_mine_history, showing its name and loading its image
 * URL through ImgUtils into the square image view. Before filling the row it gives the ll_parent
 * container a fixed width, and any exception is only printed.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.MineHistoryListRoot;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyMineHistoryAdapter extends BaseQuickAdapter<MineHistoryListRoot.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;

    public MyMineHistoryAdapter(Context context, @Nullable List<MineHistoryListRoot.DataBean.ListBean> data) {
        super(R.layout.item_mine_history, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MineHistoryListRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);

            LinearLayout ll_parent = helper.itemView.findViewById(R.id.ll_parent);

            // The width 340 goes straight into LinearLayout.LayoutParams as pixels, while the
            // height fills the parent; this replaces ll_parent's existing layout params on every
            // bind.
            ll_parent.setLayoutParams(new LinearLayout.LayoutParams(340, ViewGroup.LayoutParams.MATCH_PARENT));

            helper.setText(R.id.tv_title, item.getName());

            ImageView iv_img = helper.getView(R.id.iv_img);

            ImgUtils.loaderSquare(mContext, item.getImgurl(), iv_img);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
