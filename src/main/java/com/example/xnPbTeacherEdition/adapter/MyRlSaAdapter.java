/*
 * Binds a shipping-address row: the name, the phone, and the full address joined from province,
 * city, county and street with single spaces. A marker's text colour and icon depend on the
 * default value. The set-default, edit and delete areas are registered as child clicks.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.AddressRoot;
import com.example.xnPbTeacherEdition.utils.ToastUtils;

import java.util.List;

public class MyRlSaAdapter extends BaseQuickAdapter<AddressRoot.DataBean, BaseViewHolder> {

    private Context mContext;

    public MyRlSaAdapter(Context context, @Nullable List<AddressRoot.DataBean> data) {
        super(R.layout.item_rl_sa, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressRoot.DataBean item) {
        try {
            // A default value of 0 selects the mainYellow colour here and the morenhong icon
            // below; any other value selects grey_9a and moren. Both are set on every bind, so a
            // reused row keeps no earlier marker state.
            helper.setText(R.id.tv_name, item.getFullName())
                    .setText(R.id.tv_tel, item.getPhone())
                    .setText(R.id.tv_address, item.getProvince() + " " + item.getCity() + " " + item.getCounty() + " " + item.getAddress())
                    .setTextColor(R.id.tv_mrdz, item.getDefaultValue() == 0 ? mContext.getResources().getColor(R.color.mainYellow) : mContext.getResources().getColor(R.color.grey_9a))
                    .addOnClickListener(R.id.ll_mrdz)
                    .addOnClickListener(R.id.ll_edit)
                    .addOnClickListener(R.id.ll_del);


            ImageView iv = (ImageView)helper.getView(R.id.iv_mrdz);
            iv.setImageResource(item.getDefaultValue() == 0 ? R.mipmap.morenhong : R.mipmap.moren);

        }catch (Exception e){
            ToastUtils.showToast(mContext,e.getMessage());
            e.printStackTrace();
        }
    }
}
