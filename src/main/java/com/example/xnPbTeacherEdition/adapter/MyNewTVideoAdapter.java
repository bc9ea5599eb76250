/*
 * Binds video-work entries to rows of item_home_new_t_video, putting the title into tv_content and
 * loading the imgurl URL into the square image view through ImgUtils. Exceptions during binding
 * are only printed, so a failing row stays partly filled.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.NewTeacherWorkVideoRoot;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyNewTVideoAdapter extends BaseQuickAdapter<NewTeacherWorkVideoRoot.DataBean.ListBean, BaseViewHolder> {

    /**
     * Context used here only to load images through ImgUtils.
     */
    private Context mContext;

    public MyNewTVideoAdapter(Context context, @Nullable List<NewTeacherWorkVideoRoot.DataBean.ListBean> data) {
        super(R.layout.item_home_new_t_video, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewTeacherWorkVideoRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);

            helper.setText(R.id.tv_content, item.getTitle());

            ImageView iv_img = helper.itemView.findViewById(R.id.iv_img);

            ImgUtils.loaderSquare(mContext, item.getImgurl(), iv_img);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
