/*
 * Binds each course entry to one row of item_mine_course_list: the name and intro go into the two
 * text views, and the image URL is handed to ImgUtils for the square picture view. Any exception
 * during binding is shown as a toast with its message and then printed, so one bad row does not
 * stop the rest of the list from binding.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.MineCourseListRoot;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyMineCourseListAdapter extends BaseQuickAdapter<MineCourseListRoot.DataBean.ListBean, BaseViewHolder> {

    /**
     * Context kept for image loading and for the error toast; it is not passed to the superclass.
     */
    private Context mContext;

    public MyMineCourseListAdapter(Context context, @Nullable List<MineCourseListRoot.DataBean.ListBean> data) {
        super(R.layout.item_mine_course_list, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MineCourseListRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);

            helper.setText(R.id.tv_title, item.getName())
                    .setText(R.id.tv_desc, item.getIntro());

            ImageView iv_img = helper.itemView.findViewById(R.id.iv_img);

            ImgUtils.loaderSquare(mContext, item.getImgurl(), iv_img);

        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
