/*
 * Binds expert entries to item_expert_list rows, each with a name, an intro and a square avatar
 * loaded from the avator field. Exceptions during binding are printed and not shown to the user.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.ExpertListRoot;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyExpertListAdapter extends BaseQuickAdapter<ExpertListRoot.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;

    public MyExpertListAdapter(Context context, @Nullable List<ExpertListRoot.DataBean.ListBean> data) {
        super(R.layout.item_expert_list, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpertListRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // Both texts are set before the image, so a failure in the text part skips the avatar
            // load.
            helper.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_desc, item.getIntro());
            ImgUtils.loaderSquare(mContext, item.getAvator(), helper.itemView.findViewById(R.id.iv_img));
        } catch (Exception e) {
            // Only logged, so the row can keep what the recycled view last showed.
            e.printStackTrace();
        }
    }
}
