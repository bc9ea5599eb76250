/*
 * Binds parent feedback entries into rows with an avatar, the name with relation, the time of day,
 * the content and a date line. The content colour depends on the entry type. The date line shows
 * one date or two depending on whether an end date is set.
 */
package com.example.xnPbTeacherEdition.adapter.fakedata;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.ParentFeedbackListBean;
import com.example.xnPbTeacherEdition.utils.DateUtil;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.Date;
import java.util.List;

//学员家长反馈的部分列表适配器(用于首页)
public class MyParentFeedbackListAdapter extends BaseQuickAdapter<ParentFeedbackListBean.DataBean, BaseViewHolder> {

    private Context mContext;

    public MyParentFeedbackListAdapter(Context context,@Nullable List<ParentFeedbackListBean.DataBean> data) {
        super(R.layout.item_home_feedback_list, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ParentFeedbackListBean.DataBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            ImgUtils.loaderSquare(mContext, item.getAvator(), (ImageView) helper.getView(R.id.iv_feedback_list_avatar));
            helper.setText(R.id.tv_feedback_list_name, item.getStudentName()+" "+item.getGx());
            Date caAt = item.getCaAt();
            // Only hours and minutes of the creation time are shown here; the date itself goes to
            // the date line below.
            helper.setText(R.id.tv_feedback_list_time, DateUtil.longToString(DateUtil.dateToLong(caAt), "HH:mm"));
            TextView content = helper.getView(R.id.tv_feedback_list_content);
            // The view's first text colours are stored in a tag once, before any grey is applied,
            // so a recycled view can get its original colours back.
            if (content.getTag(R.id.tv_feedback_list_content) == null)
                content.setTag(R.id.tv_feedback_list_content, content.getTextColors());
            // Type 0 shows the detail as written, in the stored colours. Any other type shows it
            // in grey #666666 after a gift prefix.
            if (item.getType() == 0) {
                content.setTextColor((ColorStateList) content.getTag(R.id.tv_feedback_list_content));
                helper.setText(R.id.tv_feedback_list_content, item.getDetail());
            } else{
                helper.setTextColor(R.id.tv_feedback_list_content, Color.parseColor("#666666"));
                helper.setText(R.id.tv_feedback_list_content, "赠送了 " + item.getDetail());
            }
            Date endAt = item.getEndAt();
            // With no end date, the line carries only the creation date before the label.
            // Otherwise it shows both dates in yyyy-MM-dd, creation date first.
            if (endAt == null) {
                helper.setText(R.id.tv_feedback_list_data_type, DateUtil.longToString(DateUtil.dateToLong(caAt), "yyyy-MM-dd") + " 综合评价");
            } else {
                helper.setText(R.id.tv_feedback_list_data_type, DateUtil.longToString(DateUtil.dateToLong(caAt), "yyyy-MM-dd") + " " + DateUtil.longToString(DateUtil.dateToLong(endAt), "yyyy-MM-dd") + " 综合评价");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
