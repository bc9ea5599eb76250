/*
 * Binds one post's images into the nested grid of a class circle row. Each image is loaded square,
 * and a tap on it reports the image index, the post position given at construction, and the action
 * tag lookImg through ItemClick. MyClassCircleAdapter creates one of these adapters for each post
 * it binds and passes its own callback down.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.ClassCircleRoot;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyClassCircleImgAdapter extends BaseQuickAdapter<ClassCircleRoot.DataBean.ListBean.ImgListBean, BaseViewHolder> {
    private Context mContext;
    /**
     * Adapter position of the parent post, captured when the parent row was bound. It is not
     * updated if posts move later.
     */
    private int position;
    /**
     * Callback supplied by the parent adapter; every image click in this grid is sent to it.
     */
    private ItemClick itemClick;

    public MyClassCircleImgAdapter(Context mContext, @Nullable List<ClassCircleRoot.DataBean.ListBean.ImgListBean> data, int position, ItemClick itemClick) {
        super(R.layout.item_home_new_work_img, data);
        this.mContext = mContext;
        this.position = position;
        this.itemClick = itemClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassCircleRoot.DataBean.ListBean.ImgListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);

            ImgUtils.loaderSquare(mContext, item.getImg(), (ImageView) helper.getView(R.id.iv_evaluate));

            // A new listener is attached on every bind, replacing the one a recycled view had
            // before.
            helper.itemView.findViewById(R.id.iv_evaluate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so the first argument is the
                    // image's current index in this grid. The second is the stored post position.
                    itemClick.onItemClickListener(helper.getAdapterPosition(), position, "lookImg");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Contract for image taps. img is the index of the tapped image, position is the post's row,
     * and pass is the action string, which this adapter sets to lookImg.
     */
    public interface ItemClick{
        public void onItemClickListener(int img, int position, String pass);
    }
}
