/*
 * Binds a list of string maps to rows of item_mine_vip, reading the "name" key into tv_name and
 * the "money" key into tv_money with "元" appended.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;
import java.util.Map;

public class MyMineVipAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {

    private Context mContext;

    public MyMineVipAdapter(Context context, @Nullable List<Map<String, String>> data) {
        super(R.layout.item_mine_vip, data);
        this.mContext = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Map<String, String> item) {
        try {
            AutoUtils.autoSize(helper.itemView);

            // String concatenation turns a missing "money" key into the text "null元", so every map
            // needs both keys; any thrown exception is only printed.
            helper.setText(R.id.tv_name, item.get("name"))
                    .setText(R.id.tv_money, item.get("money") + "元");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
