/*
 * Binds family-test result entries into item_assess_family rows by putting caAt into tv_time and
 * content into tv_content; no image is loaded for these rows. Exceptions during a row's bind are
 * printed and swallowed.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.AssessResultFamilyRoot;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * Family-situation test reports: when it was tested and the analysis text.
 */
public class MyAssessFamilyAdapter extends BaseQuickAdapter<AssessResultFamilyRoot.DataBean.ListBean, BaseViewHolder> {
    private Context mContext;

    public MyAssessFamilyAdapter(Context mContext, @Nullable List<AssessResultFamilyRoot.DataBean.ListBean> data) {
        super(R.layout.item_assess_family, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, AssessResultFamilyRoot.DataBean.ListBean item) {
        // If a step throws, for example on a view id missing from the layout, the row keeps
        // whatever its views held before, which for a recycled row is an earlier entry's text.
        try {
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_time, item.getCaAt())
                    .setText(R.id.tv_content, item.getContent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
