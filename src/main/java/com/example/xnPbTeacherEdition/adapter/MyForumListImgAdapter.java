/*
 * Shows a list of image URL strings as square thumbnails and reports each tap to the owner through
 * the ItemClick callback. The position given to the constructor stays fixed for the whole adapter.
 * Each tap therefore carries the tapped image's index, that outer position and the fixed tag
 * "lookImg".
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

public class MyForumListImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context mContext;
    /**
     * Index of the outer item this image list belongs to. It is set once in the constructor and
     * sent unchanged with every tap.
     */
    private int position;
    private ItemClick itemClick;

    public interface ItemClick {
        /**
         * idx is the tapped image's index in this adapter, position is the constructor's value and
         * title is a fixed tag.
         */
        void onItemClickListener(int idx, int position, String title);
    }

    public MyForumListImgAdapter(Context context, @Nullable List<String> list, int position, ItemClick itemClick) {
        super(R.layout.item_home_forum_list_img, list);
        this.mContext = context;
        this.position = position;
        this.itemClick = itemClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, String s) {
        try {
            AutoUtils.autoSize(helper.itemView);
            ImgUtils.loaderSquare(mContext, s, (ImageView) helper.getView(R.id.iv_evaluate));
            // A new listener is set on every bind. The index is read with getAdapterPosition when
            // the tap happens, so a recycled view reports the item it shows now.
            helper.itemView.findViewById(R.id.iv_evaluate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClick.onItemClickListener(helper.getAdapterPosition(), position, "lookImg");
                }
            });
        } catch (Exception e) {
            // A binding failure is only printed, and the remaining steps for that row are skipped.
            e.printStackTrace();
        }
    }
}
