/*
 * Shows the splash layout for three seconds, then opens the teacher main page if a user id is
 * stored, or the teacher login page if not, and closes itself. A CountDownTimer started in
 * onCreate drives this, and onDestroy cancels it so that leaving early launches nothing.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.umeng.socialize.UMShareAPI;

public class SplashActivity extends BaseActivity {

    private UMShareAPI mShareAPI;

    private FrameLayout root;
    private LinearLayout rl_title;

    private MyCountDownTimer myCountDownTimer;
    /**
     * Total delay in milliseconds; with the 1000 ms interval, onTick fires about once a second,
     * logging 2, 1 and so on.
     */
    private int time=3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        rl_title= (LinearLayout) findViewById(R.id.rl_title);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pads the title bar by the status bar height so its content sits below the status bar.
        rl_title.setPadding(0, (int) getStatusBarHeight(), 0, 0);
        rl_title.setLayoutParams(layoutParams);

        myCountDownTimer = new MyCountDownTimer(time, 1000);
        myCountDownTimer.start();//执行倒计时
    }

    @Override
    protected void onDestroy() {
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    private class MyCountDownTimer extends CountDownTimer {


        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Log.e("onTick","onTick------------"+millisUntilFinished/1000);
        }

        @Override
        public void onFinish() {
            // TextUtils.isEmpty treats a null id the same as an empty one, so both lead to the
            // login page.
            if (!TextUtils.isEmpty(SharedPreferencesUtils.getUserId(mContext))){
                SkipUtils.toUITeacherActivity(SplashActivity.this);
            }else{
                SkipUtils.toLoginTeacherActivity(SplashActivity.this);
            }
            // The splash is finished after launching the next page, so Back does not return to it.
            finish();
        }
    }
}
