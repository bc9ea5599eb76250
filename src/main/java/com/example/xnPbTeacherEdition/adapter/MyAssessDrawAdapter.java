/*
 * Binds drawing-test result entries into item_assess_draw rows: the caAt value goes to tv_time,
 * the content text to tv_content, and the entry's image is loaded square through ImgUtils with the
 * stored context. One try block wraps the bind, so an exception is printed and only the rest of
 * that row is left unset.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.AssessResultDrawRoot;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * Drawing-test reports: the submitted drawing, when it was tested and the analysis text.
 */
public class MyAssessDrawAdapter extends BaseQuickAdapter<AssessResultDrawRoot.DataBean.ListBean, BaseViewHolder> {
    private Context mContext;

    public MyAssessDrawAdapter(Context mContext, @Nullable List<AssessResultDrawRoot.DataBean.ListBean> data) {
        super(R.layout.item_assess_draw, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, AssessResultDrawRoot.DataBean.ListBean item) {
        // Both texts are set before the image so that an image-loading failure does not leave them
        // blank.
        try {
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_time, item.getCaAt())
                    .setText(R.id.tv_content, item.getContent());
            ImgUtils.loaderSquare(mContext, item.getImg(), (ImageView) helper.getView(R.id.iv_img));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
