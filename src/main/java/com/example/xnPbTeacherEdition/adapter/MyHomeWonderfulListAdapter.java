/*
 * Binds HomeWondelfulRoot list items into the same item_home_wonderful card used for HomeDataRoot
 * items. The item's name becomes the title, alongside its intro and a square cover image.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.HomeWondelfulRoot;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyHomeWonderfulListAdapter extends BaseQuickAdapter<HomeWondelfulRoot.DataBean.ListBean, BaseViewHolder> {
    private Context mContext;
    public MyHomeWonderfulListAdapter(Context mContext, @Nullable List<HomeWondelfulRoot.DataBean.ListBean> data) {
        super(R.layout.item_home_wonderful, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeWondelfulRoot.DataBean.ListBean item) {
        try {
            // Rescales the recycled card before its fields are set.
            AutoUtils.autoSize(helper.itemView);
            // The name is placed in tv_title, matching the other wonderful-card adapter.
            helper.setText(R.id.tv_title, item.getName()) .setText(R.id.tv_desc, item.getIntro());
            ImgUtils.loaderSquare(mContext,item.getImgurl(),(ImageView) helper.getView(R.id.iv_img));
        } catch (Exception e) {
            // Errors are printed only, and later steps for that card are skipped.
            e.printStackTrace();
        }
    }
}
