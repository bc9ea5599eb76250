/*
 * Binds HomeDataRoot list items into item_home_wonderful cards, each showing a title from the
 * item's name, its intro and a square cover image.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.HomeDataRoot;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyHomeWonderfulAdapter extends BaseQuickAdapter<HomeDataRoot.DataBean.ListBean, BaseViewHolder> {
    private Context mContext;

    public MyHomeWonderfulAdapter(Context mContext, @Nullable List<HomeDataRoot.DataBean.ListBean> data) {
        super(R.layout.item_home_wonderful, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDataRoot.DataBean.ListBean item) {
        try {
            // Rescales the recycled card for the current screen before filling it.
            AutoUtils.autoSize(helper.itemView);
            // The item name goes into the title view, not into a name field.
            helper.setText(R.id.tv_title, item.getName()) .setText(R.id.tv_desc, item.getIntro());
            ImgUtils.loaderSquare(mContext,item.getImgurl(),(ImageView) helper.getView(R.id.iv_img));
        } catch (Exception e) {
            // A failure is printed only, and the image load is skipped if a text step threw.
            e.printStackTrace();
        }
    }
}
