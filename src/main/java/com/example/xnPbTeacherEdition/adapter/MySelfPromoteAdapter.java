/*
 * Binds a self-promotion entry into item_self_promote: the title from getName, the description
 * from getIntro and a square image from getImgurl. Errors are only printed, with no toast.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.SelfPromoteRoot;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MySelfPromoteAdapter extends BaseQuickAdapter<SelfPromoteRoot.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;

    public MySelfPromoteAdapter(Context context, @Nullable List<SelfPromoteRoot.DataBean.ListBean> data) {
        super(R.layout.item_self_promote, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper,SelfPromoteRoot.DataBean.ListBean item) {
        try {
            // autoSize scales the inflated row's dimensions to the screen, as the AutoLayout
            // library requires for views an adapter creates. It runs before any text is set.
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_title,item.getName())
                    .setText(R.id.tv_desc,item.getIntro());
            ImgUtils.loaderSquare(mContext,item.getImgurl(),(ImageView) helper.itemView.findViewById(R.id.iv_img));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
