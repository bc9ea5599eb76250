package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.HomeChildRoot;

import java.util.List;

/**
 * Page dots under the home popup's carousel, one per image. The dot at position is red and the
 * rest grey; setPosition only stores the index, so the caller notifies the adapter.
 */
public class MyBannerCircleAdapter extends BaseQuickAdapter<HomeChildRoot.DataBean.ImgCpmBean, BaseViewHolder> {
    private Context mContext;
    private int position;

    public MyBannerCircleAdapter(Context mContext, @Nullable List<HomeChildRoot.DataBean.ImgCpmBean> data) {
        super(R.layout.item_banner_circle, data);
        this.mContext = mContext;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeChildRoot.DataBean.ImgCpmBean item) {
        helper.setBackgroundRes(R.id.v, helper.getAdapterPosition() == position ? R.drawable.yuan_style_hong : R.drawable.yuan_style_hui);
    }
}
