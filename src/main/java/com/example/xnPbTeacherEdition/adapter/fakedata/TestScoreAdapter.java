/*
 * Lays out a grid of test-score tiles, each sized to a quarter of the screen width. A tile whose
 * entry has a name shows that subject and its score divided by 100, or an add prompt when the
 * score is not positive. A tile with an empty name shows only the add image. Taps on the tile
 * frame and on the image are registered as child clicks, so the owning screen handles them through
 * the adapter's child-click listener.
 */
package com.example.xnPbTeacherEdition.adapter.fakedata;

import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.newdata.StudentNoticeBean;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class TestScoreAdapter extends BaseQuickAdapter<StudentNoticeBean.DataBean.ScoreListBean, BaseViewHolder> {
    private BaseActivity mContext;
    private int width;
    private FrameLayout.LayoutParams lp1;
    private FrameLayout.LayoutParams lp2;

    public TestScoreAdapter(BaseActivity mContext, @Nullable List<StudentNoticeBean.DataBean.ScoreListBean> data) {
        super(R.layout.item_rl_test_score, data);
        this.mContext = mContext;
        width = mContext.getWindowManager().getDefaultDisplay().getWidth();
        // Each tile is a quarter of the screen width minus a margin. On a 1080-pixel-wide screen
        // that gives 257 by 250 pixels. The frame and the image each get their own params object,
        // which is shared by all rows.
        lp1 = new FrameLayout.LayoutParams(width / 4 - 13, width / 4 - 20);
        lp1.gravity=Gravity.CENTER;
        lp2 = new FrameLayout.LayoutParams(width / 4 - 13, width / 4 - 20);
        lp2.gravity=Gravity.CENTER;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentNoticeBean.DataBean.ScoreListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            helper.getView(R.id.fl_v).setLayoutParams(lp1);
            helper.getView(R.id.iv_test_score_img).setLayoutParams(lp2);
            helper.addOnClickListener(R.id.iv_test_score_img);
            helper.addOnClickListener(R.id.fl_v);
            if (!TextUtils.isEmpty(item.getName())) {
                helper.getView(R.id.iv_test_score_img).setVisibility(View.GONE);
                TextView subject = helper.getView(R.id.tv_test_score_subject);
                // The first bind stores the view's original text size in pixels as a tag keyed by
                // its own id, so a row reusing this view can restore that size after a long name
                // shrank it.
                if (subject.getTag(R.id.tv_test_score_subject) == null) {
                    subject.setTag(R.id.tv_test_score_subject, subject.getTextSize());
                }
                //判断姓名是否超过八个字符，如果超过，那就要把字体缩小
                if (item.getName().length() > 8) {
                    // setTextSize(float) takes scaled pixels, while the restore below uses raw
                    // pixels to match the unit that getTextSize returned when the size was stored.
                    subject.setTextSize(10);
                } else {
                    subject.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) subject.getTag(R.id.tv_test_score_subject));
                }
                helper.setText(R.id.tv_test_score_subject, item.getName());
                if (item.getScore() > 0) {
                    // Stored scores are in hundredths, so 8550 shows as 85.5.
                    Double score = item.getScore() / 100;
                    Log.e(TAG, "convert: item.getScore() / 100==" + score);
                    helper.setText(R.id.tv_test_score_score, score + "");
                } else {
                    helper.setText(R.id.tv_test_score_score, "请添加");
                }
            } else {
                // An empty name marks the trailing add tile, so any text left over from an earlier
                // row in this view is cleared.
                helper.getView(R.id.iv_test_score_img).setVisibility(View.VISIBLE);
                helper.setImageResource(R.id.iv_test_score_img, R.mipmap.add_photo_comment);
                helper.setText(R.id.tv_test_score_subject, "").setText(R.id.tv_test_score_score, "");
            }
        } catch (Exception e) {
            // A binding error is shown to the user as a toast with the exception's message, and
            // that row is left as it was.
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
