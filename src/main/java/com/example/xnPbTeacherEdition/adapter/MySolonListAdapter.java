/*
 * Reuses the self-promotion row layout for salon list entries, showing only the title and a square
 * image. Errors are printed, with no toast.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.HomeSolonListRoot;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MySolonListAdapter extends BaseQuickAdapter<HomeSolonListRoot.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;

    public MySolonListAdapter(Context context, @Nullable List<HomeSolonListRoot.DataBean.ListBean> data) {
        super(R.layout.item_self_promote, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper,HomeSolonListRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // The description view is hidden because this adapter binds no description, while
            // MySelfPromoteAdapter fills it in the same layout.
            helper.itemView.findViewById(R.id.tv_desc).setVisibility(View.GONE);
            helper.setText(R.id.tv_title,item.getTitle());
            // The image URL comes from getImg, not getImgurl as in the self-promotion adapter.
            ImgUtils.loaderSquare(mContext,item.getImg(),(ImageView) helper.itemView.findViewById(R.id.iv_img));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
