/*
 * Shows income records as rows with a source label, a time and an amount. A row's parent layout is
 * visible only when getTechShow() returns 1 and is hidden for any other value. The label combines
 * the income type with the student's name.
 */
package com.example.xnPbTeacherEdition.adapter.fakedata;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.newdata.RecordListRoot;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

//收入明细适配器
public class MyInComeBreakdownAdapter extends BaseQuickAdapter<RecordListRoot.DataBean, BaseViewHolder> {

    private Context mContext;

    public MyInComeBreakdownAdapter(Context context,@Nullable List<RecordListRoot.DataBean> data) {
        super(R.layout.item_incom_breakdown, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordListRoot.DataBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            if (item.getTechShow() == 1) {
                helper.getView(R.id.ll_income_breakdown_parent).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.ll_income_breakdown_parent).setVisibility(View.GONE);
            }
            // Types 1 to 4 select membership, course, dynamic gift or evaluation gift income, each
            // followed by the student's name. Any other value leaves the label text unchanged.
            switch (item.getType()) {
                case 1:
                    helper.setText(R.id.tv_income_type, "会员收入 - 来自" + item.getStudentName());
                    break;
                case 2:
                    helper.setText(R.id.tv_income_type, "课程收入 - 来自" + item.getStudentName());
                    break;
                case 3:
                    helper.setText(R.id.tv_income_type, "动态赠送收入 - 来自" + item.getStudentName());
                    break;
                case 4:
                    helper.setText(R.id.tv_income_type, "评价赠送收入 - 来自" + item.getStudentName());
                    break;
            }
            helper.setText(R.id.tv_income_time, item.getCaAt());
            //金额从分转成元
            helper.setText(R.id.tv_income_detail, "+" + item.getClassMoney()/100.0);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
