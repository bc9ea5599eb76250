/*
 * Lists the chapters of a course in item_course_catalog rows and highlights one of them. The
 * stored position marks the fully highlighted row, and flag marks a row whose title alone turns
 * yellow, but only while position is -1. The setters only store values, and rows pick them up when
 * they are next bound, for example after a notify call by the caller.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.CourseDetailRoot;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyCourseCatalogAdapter extends BaseQuickAdapter<CourseDetailRoot.DataBean.ChapterListBean, BaseViewHolder> {

    private Context mContext;
    /**
     * position and flag are compared with holder.getAdapterPosition(), and -1 matches no row.
     */
    private int position, flag; //记录被点中的position

    public MyCourseCatalogAdapter(Context context, @Nullable List<CourseDetailRoot.DataBean.ChapterListBean> data, int position, int flag) {
        super(R.layout.item_course_catalog, data);
        this.mContext = context;
        this.position = position;
        this.flag = flag;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        // No refresh is triggered here, so the old highlight stays visible until the rows are
        // rebound.
        this.position = position;
    }

    public int getFlag() {
        return flag;
    }

    /**
     * flag has effect only while position is -1.
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDetailRoot.DataBean.ChapterListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // Example with position 2: row 2 gets bg_video_cur, the video_list_cur icon, a
            // mainYellow title and white status text. Every other row gets bg_video_try,
            // video_list, a grey_33 title and mainYellow status text. With position -1 and flag 0,
            // row 0 only gets the yellow title.
            helper.setText(R.id.tv_title, item.getName())
                    .setText(R.id.tv_time, item.getDuration())
                    .setText(R.id.tv_status, item.getIsAudition() == 1 ? "试听" : item.getIsAudition() == 2 ? "播放" : "购买") //状态 1：视频试听 2：视频播放 其他：视频购买
                    .setBackgroundRes(R.id.ll_btn,position == helper.getAdapterPosition() ? R.drawable.bg_video_cur : R.drawable.bg_video_try)
                    .setImageResource(R.id.iv_status,position == helper.getAdapterPosition() ? R.mipmap.video_list_cur : R.mipmap.video_list)
                    .setTextColor(R.id.tv_title,position == helper.getAdapterPosition() || (position == -1 && flag == helper.getAdapterPosition()) ? mContext.getResources().getColor(R.color.mainYellow) : mContext.getResources().getColor(R.color.grey_33))
                    .setTextColor(R.id.tv_status,position == helper.getAdapterPosition() ? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.mainYellow));
        } catch (Exception e) {
            // Binding failures, such as a missing color resource, show a toast and are logged.
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
