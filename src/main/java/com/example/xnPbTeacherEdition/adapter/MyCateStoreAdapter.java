/*
 * Binds store entries from CateStoreRoot to item_cate_store rows, showing the shop name, a sales
 * label, a rating label and a square image. BaseQuickAdapter calls convert once for each bound
 * row, and the Context is used only to load the image.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.CateStoreRoot;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyCateStoreAdapter extends BaseQuickAdapter<CateStoreRoot.DataBean.ListBean, BaseViewHolder> {
    /**
     * Context for the image loader; nothing else uses it.
     */
    private Context mContext;

    public MyCateStoreAdapter(Context mContext, @Nullable List<CateStoreRoot.DataBean.ListBean> data) {
        // item_cate_store must provide tv_good_name, tv_sale, tv_start and iv_good_img for convert
        // to bind a row fully.
        super(R.layout.item_cate_store, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, CateStoreRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);

            // Sales and rating follow their labels with no space, so a sales value of 12 shows as
            // 销量:12.
            helper.setText(R.id.tv_good_name, item.getShopName())
                    .setText(R.id.tv_sale, "销量:"+item.getSales())
                    .setText(R.id.tv_start, "评分:"+item.getStar());

            // Looks up the image view directly on the item view instead of through the holder's
            // cached getView.
            ImgUtils.loaderSquare(mContext, item.getImg(), (ImageView) helper.itemView.findViewById(R.id.iv_good_img));

        } catch (Exception e) {

            // A failure is printed only. Steps after it are skipped for this row.
            e.printStackTrace();
        }
    }
}
