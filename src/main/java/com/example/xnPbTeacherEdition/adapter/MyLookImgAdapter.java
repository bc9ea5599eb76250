/*
 * Shows a list of image URLs as square thumbnails in item_evaluate_img rows and reports taps
 * through ItemClick with the tag "look". The constructor takes the callback before the outer
 * position, which is the reverse of the forum image adapter's order.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyLookImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context mContext;
    /**
     * Index of the outer item these images belong to. It is fixed at construction and passed with
     * every tap.
     */
    private int position;
    private ItemClick itemClick;

    public interface ItemClick {
        /**
         * idx is the tapped image's current index, position is the constructor value and title is
         * the tag.
         */
        void onItemClickListener(int idx, int position, String title);
    }

    public MyLookImgAdapter(Context context, @Nullable List<String> list, ItemClick itemClick, int position) {
        super(R.layout.item_evaluate_img, list);
        this.mContext = context;
        this.itemClick = itemClick;
        this.position = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, String s) {
        try {

            AutoUtils.autoSize(helper.itemView);
            ImgUtils.loaderSquare(mContext, s, (ImageView) helper.getView(R.id.iv_evaluate));
            helper.itemView.findViewById(R.id.iv_evaluate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is read at tap time, so a recycled thumbnail reports the item it
                    // currently shows.
                    itemClick.onItemClickListener(helper.getAdapterPosition(), position, "look");
                }
            });
        } catch (Exception e) {
            // Binding failures are printed only, and the row may be left without its listener.
            e.printStackTrace();
        }
    }
}
