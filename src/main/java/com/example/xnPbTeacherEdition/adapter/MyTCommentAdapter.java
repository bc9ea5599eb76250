/*
 * Binds comment records to item_t_comment rows. Each row shows only a date range: the creation
 * time and the update time, both formatted as "yyyy年MM月dd日" and joined by "-".
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.newdata.TCommentListRoot_New;
import com.example.xnPbTeacherEdition.utils.DateUtil;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyTCommentAdapter extends BaseQuickAdapter<TCommentListRoot_New.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;

    public MyTCommentAdapter(Context mContext, @Nullable List<TCommentListRoot_New.DataBean.ListBean> data) {
        super(R.layout.item_t_comment, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, TCommentListRoot_New.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);

            // caAt and upAt both go through DateUtil.dateToString with the same pattern. The range
            // is written as start "-" end.
            helper.setText(R.id.tv_time, DateUtil.dateToString(item.getCaAt(), "yyyy年MM月dd日") + "-" + DateUtil.dateToString(item.getUpAt(), "yyyy年MM月dd日"));
        } catch (Exception e) {
            // A formatting failure is shown in a toast, and tv_time keeps whatever text it had
            // before.
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
