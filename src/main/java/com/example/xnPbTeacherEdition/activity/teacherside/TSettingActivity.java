/*
 * Settings screen that shows the app's cache size, clears the cache on tap, and starts logout
 * through a popup. Logout completes in the EventBus handler. On a "userLogout" message it erases
 * the stored user id and identity, keeps the saved phone and password only when the remember
 * option is checked, and finishes every tracked activity.
 */
package com.example.xnPbTeacherEdition.activity.teacherside;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.popup.PopupLogout;
import com.example.xnPbTeacherEdition.utils.ActivityCollector;
import com.example.xnPbTeacherEdition.utils.CleanDataUtils;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.Tools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description: 系统设置界面
 */
public class TSettingActivity extends BaseActivity {
    private LinearLayout llClear, llTip, llTip2, llCancel;
    private TextView tvSetClear, tvClear;
    private Button btnLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_setting);
        // Registered here so that event can receive the logout message; onDestroy unregisters.
        EventBus.getDefault().register(this);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        setBtnBackEnable();
        setTitleTxt("系统设置");
        llClear = findViewById(R.id.ll_clear);
        btnLogout = findViewById(R.id.btn_logout);
        tvSetClear = findViewById(R.id.tv_clear);
        llClear.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
        //设置缓存
        tvSetClear.setText(CleanDataUtils.getTotalCacheSize(mContext));
    }

    @Override
    public void onClick(View view) {
        Tools.closeJp(this);
        switch (view.getId()) {
            //退出登录
            case R.id.btn_logout:
                // Logout is not done here; the session data is cleared only when a "userLogout"
                // message arrives in event.
                PopupLogout logoutPopup = new PopupLogout(this, R.layout.activity_mine_setting);
                logoutPopup.onStart();
                break;
            //清理缓存
            case R.id.ll_clear:
                CleanDataUtils.clearAllCache(mContext);
                // Shows zero directly instead of measuring the cache again after clearing.
                tvSetClear.setText("0.00M");
                break;
            //用户服务协议
            case R.id.ll_tip:
                // Both agreement rows pass a fixed page address and a screen title.
                SkipUtils.toMyWebActivity(TSettingActivity.this, "https://www.school-app.example/api/privacy2.html", "用户协议");
                break;
            //隐私协议
            case R.id.ll_tip2:
                SkipUtils.toMyWebActivity(TSettingActivity.this, "https://www.school-app.example/api/privacy3.html", "隐私政策");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(String msg) {
        switch (msg) {
            case "userLogout":
                SharedPreferencesUtils.saveUserId(mContext, "");
                SharedPreferencesUtils.saveIdentity(mContext, "");
                Log.e("pwd", "event: logout时查询：isChecked = " + SharedPreferencesUtils.getUserIsChecked(mContext));
                // The remember flag decides whether credentials are kept: when it is false, phone
                // and password are blanked as well, so they are not kept for the next sign-in.
                if (!SharedPreferencesUtils.getUserIsChecked(mContext)) {
                    SharedPreferencesUtils.saveUserPhone(mContext, "");
                    SharedPreferencesUtils.saveUserPwd(mContext, "");
                }
                // ActivityCollector finishes every tracked activity, and the finish() afterwards
                // still closes this screen when the collector holds nothing.
                if (ActivityCollector.activitys.size() > 0) {
                    ActivityCollector.finishAll();
                }
                finish();
                break;
        }
    }
}
