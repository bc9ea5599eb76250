/*
 * Plays a course video only when the caller passes isBuy; otherwise it shows the cover and a
 * toast. The player is set up in onCreate, handed the back key first, and released when the screen
 * is destroyed.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Bundle;

import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.utils.Backend;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.ToastUtils;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

/**
 * 课程学习: plays the course video "url" under its cover "coverUrl". Only a free or bought course
 * ("isBuy") plays; otherwise the cover stays with a hint.
 */
public class CourseVideoActivity extends BaseActivity {

    private JzvdStd jzvd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_video);
        StatusBarUtil.StatusBarLightMode(this);
        setBtnBackEnable();
        setTitleTxt("课程学习");
        jzvd = findViewById(R.id.jzvd);
        // The cover is loaded in every case, so an unbought course still shows its thumbnail.
        ImgUtils.loaderSquare(mContext, getIntent().getStringExtra("coverUrl"), jzvd.thumbImageView);
        if (getIntent().getBooleanExtra("isBuy", false)) {
            jzvd.setUp(Backend.url(getIntent().getStringExtra("url")), "", Jzvd.SCREEN_NORMAL);
            jzvd.startVideo();
        } else {
            ToastUtils.showToast(mContext, "购买后才能学习该课程");
        }
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press, for example by leaving full screen, the
        // activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing every player here stops playback from outliving the screen.
        Jzvd.releaseAllVideos();
    }
}
