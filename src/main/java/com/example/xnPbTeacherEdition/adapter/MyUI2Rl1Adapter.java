/*
 * Supplies the row layout item_rl_ui2_menu for class list entries but binds no data, so each row
 * shows only what the layout itself contains.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.ClassListRoot;

import java.util.List;

public class MyUI2Rl1Adapter extends BaseQuickAdapter<ClassListRoot.DataBean, BaseViewHolder> {
    private Context mContext;


    public MyUI2Rl1Adapter(Context context, @Nullable List<ClassListRoot.DataBean> data) {
        super(R.layout.item_rl_ui2_menu, data);
        this.mContext = context;
    }

    /**
     * Nothing is read from the item. All rows look alike, and taps can only be told apart by their
     * position.
     */
    @Override
    protected void convert(BaseViewHolder helper, ClassListRoot.DataBean item) {
    }
}
