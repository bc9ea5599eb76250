/*
 * Fills collected-course rows from MineCollectRoot list items with a title, an intro and a square
 * image. Taps on each row's tv_cancel go to the owner through the adapter's child-click listener.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.MineCollectRoot;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyMineCollectAdapter extends BaseQuickAdapter<MineCollectRoot.DataBean.ListBean, BaseViewHolder> {
    private Context mContext;
    public MyMineCollectAdapter(Context mContext, @Nullable List<MineCollectRoot.DataBean.ListBean> data) {
        super(R.layout.item_mine_course_list, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MineCollectRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // addOnClickListener routes tv_cancel taps to the owner's item-child click handler,
            // together with the row position.
            helper.setText(R.id.tv_title, item.getName())
                    .setText(R.id.tv_desc, item.getIntro())
                    .addOnClickListener(R.id.tv_cancel);
            // The image is set through itemView.findViewById rather than the helper's cached view.
            ImgUtils.loaderSquare(mContext,item.getImgurl(),(ImageView) helper.itemView.findViewById(R.id.iv_img));
        } catch (Exception e) {
            // Failures are printed only, and steps after the failure are skipped.
            e.printStackTrace();
        }
    }
}
