/*
 * Shows a two-sided message thread of ExpertDetailRoot.DataBean entries, where each entry's type
 * picks the side. The constructor's flag, fixed for the adapter's lifetime, chooses what is passed
 * to the image loader. Type "1" fills the left half (ll_left, tv_content, iv_img), and type "0"
 * fills the right half (ll_right, tv_content2, iv_img2).
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.ExpertDetailRoot;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 联系策划
 * */
public class MyContactDetailAdapter extends BaseQuickAdapter<ExpertDetailRoot.DataBean, BaseViewHolder> {

    private Context mContext;
    private String flag;

    public MyContactDetailAdapter(Context context, @Nullable List<ExpertDetailRoot.DataBean> data, String flag) {
        super(R.layout.item_contact_detail, data);
        this.mContext = context;
        this.flag = flag;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpertDetailRoot.DataBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // Both halves are toggled on every bind so a recycled row never shows both. A type
            // other than "0" or "1" hides both halves.
            helper.itemView.findViewById(R.id.ll_left).setVisibility(item.getType().equals("1") ? View.VISIBLE : View.GONE);
            helper.itemView.findViewById(R.id.ll_right).setVisibility(item.getType().equals("0") ? View.VISIBLE : View.GONE);
            helper.setText(R.id.tv_time, item.getCaAt());

            // The else branch covers every type but "0", so an unknown type still fills the hidden
            // left half.
            if (item.getType().equals("0")) {
                helper.setText(R.id.tv_content2, item.getContent());

                // With flag "0" the avatar is passed, and otherwise the userId is passed as the
                // image source.
                ImgUtils.loaderSquare(mContext, flag.equals("0") ? item.getAvator() : item.getUserId(),
                        helper.itemView.findViewById(R.id.iv_img2));
            } else {
                helper.setText(R.id.tv_content, item.getContent());

                // With flag "0" the avatar is passed, and otherwise the expertId.
                ImgUtils.loaderSquare(mContext, flag.equals("0") ? item.getAvator() : item.getExpertId(),
                        helper.itemView.findViewById(R.id.iv_img));
            }

        } catch (Exception e) {
            // A null type or flag throws here through equals, and the error is only logged, with
            // no toast.
            e.printStackTrace();
        }
    }
}
