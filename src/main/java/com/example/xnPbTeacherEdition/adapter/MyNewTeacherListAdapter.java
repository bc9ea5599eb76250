/*
 * Binds each teacher entry to one item_new_teacher_list row. The name and course go into two text
 * views, and the avatar is loaded as a square image into iv_img. If binding a row throws, the
 * error is shown as a toast and printed, and that row stays partly filled.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.HomeNewListRoot;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyNewTeacherListAdapter extends BaseQuickAdapter<HomeNewListRoot.DataBean.TeacherListBean.ListBean, BaseViewHolder> {

    /**
     * Kept for the image loader and for the error toast.
     */
    private Context mContext;

    public MyNewTeacherListAdapter(Context mContext, @Nullable List<HomeNewListRoot.DataBean.TeacherListBean.ListBean> data) {
        super(R.layout.item_new_teacher_list, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeNewListRoot.DataBean.TeacherListBean.ListBean item) {
        // Everything in convert sits in this try, so a bad entry, such as a null item, is reported
        // instead of crashing the list.
        try {
            //适配器屏幕适配
            AutoUtils.autoSize(helper.itemView);

            // The rows are recycled, so both texts are set on every bind; a field that was not set
            // would keep the previous entry's value.
            helper
                    .setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_job, item.getCourse())
            ;
            // The view is looked up through itemView directly rather than helper.getView, which
            // gives the same view.
            ImageView iv_img = helper.itemView.findViewById(R.id.iv_img);
            //图片
            ImgUtils.loaderSquare(mContext, item.getAvator(), iv_img);

        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
