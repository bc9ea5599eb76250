/*
 * Binds growth-test list entries into item_assess rows: each row gets the entry's name and intro
 * as text and its image loaded square through ImgUtils with the stored context. One try block
 * wraps the whole bind, so an exception from any step is printed, the remaining steps of that row
 * are skipped, and the other rows still bind.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.AssessListRoot;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * Growth-test rows of one category: cover, name and intro. A tap opens the test's url.
 */
public class MyAssessAdapter extends BaseQuickAdapter<AssessListRoot.DataBean.ListBean, BaseViewHolder> {
    private Context mContext;

    public MyAssessAdapter(Context mContext, @Nullable List<AssessListRoot.DataBean.ListBean> data) {
        super(R.layout.item_assess, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, AssessListRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_desc, item.getIntro());
            // The image loads last, so a failure here still leaves the name and intro already set
            // on the row.
            ImgUtils.loaderSquare(mContext, item.getImg(), (ImageView) helper.getView(R.id.iv_img));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
