/*
 * Binds comment labels, one per entry, writing each entry's additional value as text into tvLabel.
 * A failure is shown as a toast through the owning activity.
 */
package com.example.xnPbTeacherEdition.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.TCommentLabelNew;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class TCommentLabelAdapter extends BaseQuickAdapter<TCommentLabelNew.DataBean, BaseViewHolder> {
    /**
     * Holds a BaseActivity instead of a plain Context. Only its Context role is used here, as the
     * toast host.
     */
    private BaseActivity mContext;

    public TCommentLabelAdapter(BaseActivity context, @Nullable List<TCommentLabelNew.DataBean> data) {
        super(R.layout.item_t_comment_label, data);
        this.mContext = context;
    }



    @Override
    protected void convert(BaseViewHolder helper, TCommentLabelNew.DataBean item) {
        try {


            AutoUtils.autoSize(helper.itemView);

            // String concatenation turns the value into text. A null shows as "null", and a number
            // is shown with its toString form.
            helper
                    .setText(R.id.tvLabel,""+item.getAdditional())
            ;


        } catch (Exception e) {
            // A failed bind leaves tvLabel with the value from the recycled row and toasts the
            // message.
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }


    }
}
