/*
 * Draws one category's labels as pill-shaped cells followed by a final edit cell, and sends two
 * kinds of click to ItemClick: "selChange" from a label and "showInput" from the edit cell. A
 * label's colours follow its own isSel flag. The edit cell's colours and icon follow the isShow
 * flag fixed at construction. The list is expected to end with the extra entry added by
 * MyTCommentPublishAdapter, because the last index is always drawn as the edit cell.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.TCommentLabelRoot;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyTCommentPublishItemAdapter extends BaseQuickAdapter<TCommentLabelRoot.DataBean.SmallListBean, BaseViewHolder> {

    private ItemClick itemClick;
    private Context mContext;
    private int position;
    /**
     * Kept only for its size: index size - 1 is the edit cell.
     */
    private List<TCommentLabelRoot.DataBean.SmallListBean> data;
    /**
     * Copied once at construction; a changed flag shows only after the parent rebinds and builds a
     * new adapter.
     */
    private boolean isShow;

    public MyTCommentPublishItemAdapter(Context mContext, @Nullable List<TCommentLabelRoot.DataBean.SmallListBean> data, boolean isShow,  int position, ItemClick itemClick) {
        super(R.layout.item_t_comment_publish_item, data);
        this.mContext = mContext;
        this.position = position;
        this.itemClick = itemClick;
        this.data = data;
        this.isShow = isShow;
    }

    @Override
    protected void convert(BaseViewHolder helper, TCommentLabelRoot.DataBean.SmallListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);

            // Both the label and the edit views are styled on every bind, even though only one is
            // visible, so a recycled cell never keeps its previous colours.
            helper
                    .setText(R.id.tv_desc, item.getName())
                    .setBackgroundRes(R.id.tv_desc, item.isSel() ? R.drawable.bg_baner_round_yellow : R.drawable.bg_baner_round_greyf2)
                    .setBackgroundRes(R.id.ll_edit, !isShow ? R.drawable.bg_baner_round_greyf2 : R.drawable.bg_baner_round_yellow)
                    .setTextColor(R.id.tv_desc, mContext.getResources().getColor(item.isSel() ? R.color.white : R.color.grey_f6))
                    .setTextColor(R.id.tv_edit, mContext.getResources().getColor(!isShow ? R.color.grey_f6 : R.color.white))
                    .setImageResource(R.id.iv_edit,  !isShow ? R.mipmap.t_edit_comment : R.mipmap.t_edit_comment_white);

            // With 3 labels plus the extra entry the size is 4, so indexes 0 to 2 show tv_desc and
            // index 3 shows ll_edit; an empty label list gives size 1 and only the edit cell.
            helper.itemView.findViewById(R.id.tv_desc).setVisibility(helper.getAdapterPosition() < data.size() - 1 ? View.VISIBLE :View.GONE);
            helper.itemView.findViewById(R.id.ll_edit).setVisibility(helper.getAdapterPosition() < data.size() - 1 ? View.GONE :View.VISIBLE);

            helper.itemView.findViewById(R.id.tv_desc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // clickPosition is read at tap time, and parentPosition is the category index
                    // the parent supplied.
                    itemClick.onItemClickListener(helper.getAdapterPosition(), position, "selChange");
                }
            });
            helper.itemView.findViewById(R.id.ll_edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClick.onItemClickListener(helper.getAdapterPosition(), position, "showInput");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface ItemClick {
        void onItemClickListener(int clickPosition, int parentPosition, String tag);
    }
}
