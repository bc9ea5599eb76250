/*
 * Binds each teacher entry from ClassStyleTeacherRoot to one row of item_new_teacher_list, showing
 * the name, the course as a job title and a square avatar. Binding errors are shown to the user as
 * toasts and logged.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.ClassStyleTeacherRoot;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyClassTeacherAdapter extends BaseQuickAdapter<ClassStyleTeacherRoot.DataBean.TeacherListBean, BaseViewHolder> {

    private Context mContext;

    public MyClassTeacherAdapter(Context context, @Nullable List<ClassStyleTeacherRoot.DataBean.TeacherListBean> data) {
        super(R.layout.item_new_teacher_list, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassStyleTeacherRoot.DataBean.TeacherListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_job, item.getCourse() + "老师");
            // The avatar address and the iv_img view go to ImgUtils.loaderSquare, which runs after
            // both texts are set.
            ImgUtils.loaderSquare(mContext, item.getAvator(), helper.itemView.findViewById(R.id.iv_img));
        } catch (Exception e) {
            // If an earlier step throws, the later steps are skipped, so the avatar may keep the
            // recycled row's previous image.
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
