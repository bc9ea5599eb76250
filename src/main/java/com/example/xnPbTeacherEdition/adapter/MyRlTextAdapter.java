/*
 * Shows a list of name and value pairs, with the name in tv_name and the value in tv_msg.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.ParamRoot;
import com.example.xnPbTeacherEdition.utils.ToastUtils;

import java.util.List;

public class MyRlTextAdapter extends BaseQuickAdapter<ParamRoot.ValueBean, BaseViewHolder> {

    private Context mContext;

    /**
     * Passes no layout id to the base class and leaves mContext unset; the two-argument
     * constructor sets both.
     */
    public MyRlTextAdapter(@Nullable List<ParamRoot.ValueBean> data) {
        super(data);
    }

    public MyRlTextAdapter(Context context, @Nullable List<ParamRoot.ValueBean> data) {
        super(R.layout.item_rl_text, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ParamRoot.ValueBean item) {
        try {
            // Errors caught below are shown as a toast through mContext and printed.
            helper.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_msg, item.getValue());
        }catch (Exception e){
            ToastUtils.showToast(mContext,e.getMessage());
            e.printStackTrace();
        }
    }
}
