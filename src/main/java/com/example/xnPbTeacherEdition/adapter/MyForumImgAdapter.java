/*
 * Shows a list of image addresses as square pictures in item_home_forum_img cells and reports taps
 * through ItemClick. Each instance holds the position of the parent row that created it, so a tap
 * gives the image's own position, that parent position and the flag "lookImg".
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

//论坛图片
public class MyForumImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context mContext;
    private int position; //记录父控件的位置
    /**
     * Must be non-null when a picture is tapped. The click runs later, outside the try in convert,
     * so a null here is not caught.
     */
    private ItemClick itemClick;

    public MyForumImgAdapter(Context context, @Nullable List<String> data, int position, ItemClick itemClick) {
        super(R.layout.item_home_forum_img, data);
        this.mContext = context;
        this.position = position;
        this.itemClick = itemClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            ImgUtils.loaderSquare(mContext, item, helper.getView(R.id.iv_evaluate));
            // A new listener is set on each bind and replaces the one from the view's previous
            // use.
            helper.itemView.findViewById(R.id.iv_evaluate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The image position is read when the tap happens, while the parent position
                    // is the value given to the constructor.
                    itemClick.onItemClickListener(helper.getAdapterPosition(), position, "lookImg");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Implemented by the screen that owns the parent list. parentPosition identifies the row and
     * position identifies the image in that row.
     */
    public interface ItemClick {
        void onItemClickListener(int position, int parentPosition, String flag);
    }
}
