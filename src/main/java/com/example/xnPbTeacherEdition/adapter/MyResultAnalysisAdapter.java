/*
 * Shows one score-analysis entry per row. Each row holds the subject, time, score, reason for lost
 * points and improvement method. The image block is hidden when the entry has no image URL. If
 * binding throws, the error is shown as a toast and printed.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.ResultAnalysisRoot;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 成绩分析返回的ListAdapter
 */
public class MyResultAnalysisAdapter extends BaseQuickAdapter<ResultAnalysisRoot.DataBean.ScoreListBean, BaseViewHolder> {

    /**
     * Context for image loading and error toasts.
     */
    private Context mContext;

    public MyResultAnalysisAdapter(Context mContext, @Nullable List<ResultAnalysisRoot.DataBean.ScoreListBean> data) {
        super(R.layout.item_result_analysis, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ResultAnalysisRoot.DataBean.ScoreListBean item) {
        // Visibility is set on every bind because a recycled row may have been hidden by an entry
        // without an image.
        try {
            //适配器屏幕适配
            AutoUtils.autoSize(helper.itemView);

            //是否显示图片
            helper.itemView.findViewById(R.id.ll_img).setVisibility(TextUtils.isEmpty(item.getImg()) ? View.GONE : View.VISIBLE);

            // Java string concatenation turns a null value into text. For example, a null subject
            // is shown as "科目:null", and a score of 85 is shown as "分数:85".
            helper
                    .setText(R.id.tv_subject, "科目:" + item.getSubject())
                    .setText(R.id.tv_time, item.getCaAt())
                    .setText(R.id.tv_grade, "分数:" + item.getScore())
                    .setText(R.id.tv_reason1, item.getLosingScore())
                    .setText(R.id.tv_reason2, item.getPromoteMethod())
            ;
            // The image load runs even when ll_img is hidden; only the container's visibility
            // depends on the URL.
            ImageView iv_img = helper.itemView.findViewById(R.id.iv_img);
            //图片
            ImgUtils.loaderSquare(mContext, item.getImg(), iv_img);

        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
