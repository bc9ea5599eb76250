/*
 * Fills an icon grid from maps with the keys "name", "icon" and "num". The name becomes the label,
 * "icon" must be an Integer drawable resource id, and a red dot shows unless "num" is "0". If
 * binding fails, the error is shown as a toast and printed.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.utils.ToastUtils;

import java.util.List;
import java.util.Map;

/**
 * 小图标列表，内部item控件，图片
 */
public class MyRlImgTextAdapter extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {

    private Context mContext;

    /**
     * Passes no layout id and leaves mContext unset, so an error toast from convert gets a null
     * context.
     */
    public MyRlImgTextAdapter(@Nullable List<Map<String, Object>> data) {
        super(data);
    }

    public MyRlImgTextAdapter(Context mContext, @Nullable List<Map<String, Object>> data) {
        super(R.layout.item_rl_img_text, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, Object> item) {
        // String.valueOf turns a missing "num" into "null", so the red dot stays visible. A
        // non-Integer "icon" throws ClassCastException, which is caught below.
        try {
            //数量为0时隐藏红点
            helper.itemView.findViewById(R.id.view_red).setVisibility(String.valueOf(item.get("num")).equals("0") ? View.GONE : View.VISIBLE);
            helper
                    .setText(R.id.tv_name, String.valueOf(item.get("name")))
                    .setImageResource(R.id.iv_img, (Integer) item.get("icon"))
            ;
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
