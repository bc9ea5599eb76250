/*
 * Binds teacher entries to item_t_class_teacher rows. Each row shows the course with "老师" added,
 * the teacher's name, and a square avatar. Taps on tv_delete go to the host's child-click
 * listener.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.TClassTeacherRoot;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyTClassTeacherAdapter extends BaseQuickAdapter<TClassTeacherRoot.DataBean, BaseViewHolder> {

    private Context mContext;

    public MyTClassTeacherAdapter(Context mContext, @Nullable List<TClassTeacherRoot.DataBean> data) {
        super(R.layout.item_t_class_teacher, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, TClassTeacherRoot.DataBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // The course text is followed by "老师", so a course of "数学" reads "数学老师". tv_delete is
            // registered as a child-click view.
            helper.setText(R.id.tv_job, item.getCourse() + "老师")
                    .setText(R.id.tv_name, item.getName())
                    .addOnClickListener(R.id.tv_delete);
            // The avatar is loaded through ImgUtils.loaderSquare into iv_img, which is cast to
            // ImageView.
            ImgUtils.loaderSquare(mContext, item.getAvator(), (ImageView) helper.itemView.findViewById(R.id.iv_img));
        } catch (Exception e) {
            // The exception message is shown in a toast as well as printed.
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
