/*
 * Binds each group entry's acronym string into the tv_letter view of item_t_student_source. This
 * gives one letter row per group of the holiday notice student data, with nothing else shown.
 */
package com.example.xnPbTeacherEdition.adapter.fakedata;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.newdata.HolidayNotice_StudentListBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

//通知学员列表右侧字母搜索头适配器
public class MyTCommentSourceAdapter_Notice extends BaseQuickAdapter<HolidayNotice_StudentListBean.DataBean.MapListBean, BaseViewHolder> {

    private Context mContext;

    public MyTCommentSourceAdapter_Notice(Context context, @Nullable List<HolidayNotice_StudentListBean.DataBean.MapListBean> data) {
        super(R.layout.item_t_student_source, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HolidayNotice_StudentListBean.DataBean.MapListBean item) {
        // A failed bind, such as a null item, is only printed, and the row keeps its previous
        // text.
        try {
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_letter,item.getAcronym());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
