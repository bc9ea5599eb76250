/*
 * Fills notice rows from NewDataRoot1 list items, each with a time, a title and a square image.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.NewDataRoot1;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyHomeNewListAdapter extends BaseQuickAdapter<NewDataRoot1.DataBean.ListBean, BaseViewHolder> {
    private Context mContext;
    public MyHomeNewListAdapter(Context mContext, @Nullable List<NewDataRoot1.DataBean.ListBean> data) {
        super(R.layout.item_rl_notice, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewDataRoot1.DataBean.ListBean item) {
        try {
            // Rescales the recycled row for the current screen before its fields are filled.
            AutoUtils.autoSize(helper.itemView);
            // The time text from getCaAt is shown as received, with no formatting here.
            helper.setText(R.id.tv_time, item.getCaAt()) .setText(R.id.tv_title, item.getTitle());
            ImgUtils.loaderSquare(mContext,item.getImg(),(ImageView) helper.itemView.findViewById(R.id.iv_img));
        } catch (Exception e) {
            // A binding failure is printed and also shown to the user as a toast of the exception
            // message. Steps after the failing one are skipped.
            ToastUtils.showToast(mContext,e.getMessage());
            e.printStackTrace();
        }
    }
}
