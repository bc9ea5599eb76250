/*
 * Binds each sign-up entry to a row of item_mine_sign, filling the title, a line built from
 * teacher and intro, and a time line. It then loads the image URL into the avatar view through
 * ImgUtils. Exceptions are only printed.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.MineSignRoot;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.Tools;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyMineSignAdapter extends BaseQuickAdapter<MineSignRoot.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;

    public MyMineSignAdapter(Context context, @Nullable List<MineSignRoot.DataBean.ListBean> data) {
        super(R.layout.item_mine_sign, data);
        this.mContext = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MineSignRoot.DataBean.ListBean item) {

        try {
            AutoUtils.autoSize(helper.itemView);

            // The answer line is the teacher, one space, then the intro. The time line joins
            // Tools.getDateMonthDay(asDate), " | ", the count and a suffix, so for num 12 it ends
            // in "| 12人报名".
            helper.setText(R.id.tv_title, item.getName())
                    .setText(R.id.tv_answer, item.getTeacher() + " " + item.getIntro())
                    .setText(R.id.tv_time, Tools.getDateMonthDay(item.getAsDate()) + " | " + item.getNum() + "人报名");

            ImageView iv_avator = helper.itemView.findViewById(R.id.iv_avator);

            ImgUtils.loaderSquare(mContext, item.getImgurl(), iv_avator);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
