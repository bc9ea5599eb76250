/*
 * Lists ContactPlatformRoot.DataBean.ListBean entries in item_contact_platform rows, each with a
 * title, its caAt value shown in the tv_desc slot, and a square image from imgurl. Errors during
 * binding become toasts and log output.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.ContactPlatformRoot;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyContactPlatformAdapter extends BaseQuickAdapter<ContactPlatformRoot.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;

    public MyContactPlatformAdapter(Context context, @Nullable List<ContactPlatformRoot.DataBean.ListBean> data) {
        super(R.layout.item_contact_platform, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactPlatformRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // caAt goes into tv_desc, so the description line shows that field as it is.
            helper.setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_desc, item.getCaAt());
            // The image is loaded last, so a throw in the text setters skips it.
            ImgUtils.loaderSquare(mContext, item.getImgurl(), helper.itemView.findViewById(R.id.iv_img));
        } catch (Exception e) {
            // The exception message is shown as a toast, and a null message gives an empty or null
            // toast text depending on ToastUtils.
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
