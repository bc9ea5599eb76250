/*
 * Lists the user's children and marks the one whose id matches the child id stored in shared
 * preferences. The current child shows the iv_cur mark and hides tv_change. Every other child
 * shows tv_change, whose taps go to the adapter's child-click listener set by the owner.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.ChildListRoot;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyMineChildAdapter extends BaseQuickAdapter<ChildListRoot.DataBean, BaseViewHolder> {
    private Context mContext;
    public MyMineChildAdapter(Context mContext, @Nullable List<ChildListRoot.DataBean> data) {
        super(R.layout.item_mine_child, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChildListRoot.DataBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // The stored id and the item id are compared with equals. Matching ids hide the change
            // button, and any other row shows it.
            helper.itemView.findViewById(R.id.tv_change).setVisibility(SharedPreferencesUtils.getChildId(mContext).equals(item.getId()) ? View.GONE : View.VISIBLE);
            // This is the opposite of the line above, so exactly the rows matching the stored id
            // show the current mark.
            helper.itemView.findViewById(R.id.iv_cur).setVisibility(SharedPreferencesUtils.getChildId(mContext).equals(item.getId()) ? View.VISIBLE : View.GONE);
            // The grade line joins class and school with one space, so "A" and "B" show "A B".
            helper.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_grade, item.getClassName()+" "+item.getSchoolName())
                    .addOnClickListener(R.id.tv_change);
            ImgUtils.loaderSquare(mContext,item.getAvator(),(ImageView) helper.getView(R.id.iv_img));
        } catch (Exception e) {
            // A binding failure is printed and also shown as a toast of the exception message.
            ToastUtils.showToast(mContext,e.getMessage());
            e.printStackTrace();
        }
    }
}
