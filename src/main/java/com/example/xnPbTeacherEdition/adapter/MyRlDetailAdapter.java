/*
 * Shows product-detail parameters. Each row has the parameter name and a nested vertical list of
 * its values, built by a new MyRlTextAdapter on every bind. Errors during binding are shown as a
 * toast and printed.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.ParamRoot;
import com.example.xnPbTeacherEdition.utils.ToastUtils;

import java.util.List;

/**
 * 商品详情的参数
 */
public class MyRlDetailAdapter extends BaseQuickAdapter<ParamRoot, BaseViewHolder> {
    /**
     * Passed to the nested adapter and layout manager, and to error toasts.
     */
    private Context mContext;
    public MyRlDetailAdapter(Context mContext, @Nullable List<ParamRoot> data) {
        super(R.layout.item_rl_detail, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ParamRoot item) {
        try {
            helper.setText(R.id.tv_text, item.getName());
            // item.getValue() is passed as the nested list's data, one entry per value.
            MyRlTextAdapter rlTextAdapter = new MyRlTextAdapter(mContext, item.getValue());
            RecyclerView rl = helper.getView(R.id.rl);
            //竖向列表
            LinearLayoutManager llm = new LinearLayoutManager(mContext);
            // Vertical is already LinearLayoutManager's default; the call states it explicitly.
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            rl.setLayoutManager(llm);
            // Setting a new adapter on each bind replaces the one left by the recycled row.
            rl.setAdapter(rlTextAdapter);
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
