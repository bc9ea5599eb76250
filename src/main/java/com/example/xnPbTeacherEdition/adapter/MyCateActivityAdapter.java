/*
 * Binds each activity entry of the category list to an item_cate_activity row, showing a title, a
 * teacher-and-intro line, a date with a sign-up count, and a square image. BaseQuickAdapter calls
 * convert once for every row it binds, and the stored Context is used only by the image loader.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.CateActivityListRoot;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.Tools;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyCateActivityAdapter extends BaseQuickAdapter<CateActivityListRoot.DataBean, BaseViewHolder> {
    /**
     * Context handed to ImgUtils for loading each row's image. It is kept for the whole life of
     * the adapter.
     */
    private Context mContext;

    public MyCateActivityAdapter(Context mContext, @Nullable List<CateActivityListRoot.DataBean> data) {
        super(R.layout.item_cate_activity, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, CateActivityListRoot.DataBean item) {
        try {
            // Rescales the row's dimensions to the current screen before any content is set.
            AutoUtils.autoSize(helper.itemView);

            // The answer line joins teacher and intro with a single space, and Java string
            // concatenation turns a null part into the text null. The time line is the formatted
            // date, then " | ", then the count, then 人报名.
            helper.setText(R.id.tv_title, item.getName())
                    .setText(R.id.tv_answer, item.getTeacher()+" "+item.getIntro())
                    .setText(R.id.tv_time, Tools.getDateMonthDay(item.getAsDate())+" | "+item.getNum()+"人报名");

            ImgUtils.loaderSquare(mContext, item.getImgurl(), (ImageView) helper.itemView.findViewById(R.id.iv_avator));

        } catch (Exception e) {

            // An exception is only printed. Steps after the failing one are skipped, so a failure
            // in the text setters also leaves the image unloaded, and the user sees no message.
            e.printStackTrace();
        }
    }
}
