/*
 * Binds lesson course entries from ClassListRoot into item_home_recommend rows, with name, intro,
 * study count, price, VIP price and cover image. It is bound the same way as MyCateRlOneAdapter
 * and MyCateRlThreeAdapter, which take the same item type. An exception during binding is printed,
 * and the row stays partly filled.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.ClassListRoot;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.StringUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyCateRlTwoAdapter extends BaseQuickAdapter<ClassListRoot.DataBean.LessonListBean.CourseListBean, BaseViewHolder> {
    /**
     * Context passed to the image loader when each row is bound.
     */
    private Context mContext;

    public MyCateRlTwoAdapter(Context mContext, @Nullable List<ClassListRoot.DataBean.LessonListBean.CourseListBean> data) {
        // Every id set in convert must exist in item_home_recommend, which other course adapters
        // also inflate.
        super(R.layout.item_home_recommend, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassListRoot.DataBean.LessonListBean.CourseListBean item) {
        try {
            // Rescales the row's dimensions to the screen before content is set.
            AutoUtils.autoSize(helper.itemView);

            // A VIP price of "20" shows VIP¥20, and "0" or less shows VIP免费. An empty, null or
            // non-numeric VIP price shows no VIP text.
            helper.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_desc, item.getIntro())
                    .setText(R.id.tv_num, item.getNumber() + "次学习")
                    .setText(R.id.tv_price, item.getPrice())
                    .setText(R.id.tv_price_vip, StringUtils.vipPriceText(item.getPriceVip()));

            // The cover is loaded after the texts, so a failure above means this row gets no new
            // image.
            ImgUtils.loaderSquare(mContext, item.getImgurl(), (ImageView) helper.getView(R.id.iv_img));

        } catch (Exception e) {
            // The stack trace is the only record of a failure, and the user sees no message.
            e.printStackTrace();
        }
    }
}
