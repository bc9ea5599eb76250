/*
 * Lets the user pick a role. The teacher button opens the teacher login screen, while the parent
 * and tourist buttons both start a WeChat authorization through UMShareAPI once WeChat is
 * confirmed installed. The login result arrives later as an EventBus EventMsg flagged "wxLogin",
 * which stores the user id, phone and identity and then routes either to the phone-binding screen
 * or to the main UI. EventBus registration runs from onCreate to onDestroy, so a "loginSuccess"
 * EventMsg posted by the binding screen can also close this activity.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.LoginWxRoot2;
import com.example.xnPbTeacherEdition.utils.EventMsg;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.example.xnPbTeacherEdition.wxapi.WXTools;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginIdentityActivity extends BaseActivity {
    private Button btnTeacher;
    private Button btnParent;
    private Button btnTourist;
    /**
     * Obtained only after the share config is applied to the same UMShareAPI instance, so every
     * getPlatformInfo call here uses that config.
     */
    private UMShareAPI mShareAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_identity);
        // Registered before any button can be tapped, so the activity is already listening when
        // the asynchronous WeChat login reports back.
        EventBus.getDefault().register(this);
        init();
    }

    private void init() {

        btnTeacher = findViewById(R.id.btn_teacher);
        btnParent = findViewById(R.id.btn_parent);
        btnTourist = findViewById(R.id.btn_tourist);
        btnTeacher.setOnClickListener(this);
        btnParent.setOnClickListener(this);
        btnTourist.setOnClickListener(this);
        UMShareConfig umShareConfig = new UMShareConfig();
        umShareConfig.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(umShareConfig);
        mShareAPI = UMShareAPI.get(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Remembers which WeChat button started the login, and the event handler reads it once the
     * login returns. The parent button sets it to true and the tourist button sets it to false.
     * The teacher button leaves it unchanged.
     */
    private boolean isParents;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_parent:
                isParents = true;
                if (!WXTools.isWXAppInstalledAndSupported(this)) {
                    ToastUtils.showToast(this, "您没有安装微信!");
                    return;
                }
                mShareAPI.getPlatformInfo(LoginIdentityActivity.this, SHARE_MEDIA.WEIXIN,
                        authListener);
                break;
            case R.id.btn_teacher:
                SkipUtils.toLoginTeacherActivity(LoginIdentityActivity.this);
                break;
            case R.id.btn_tourist:
                // The tourist path runs the same WeChat flow as the parent path, and only this
                // flag differs. It only changes where the user is sent after login.
                isParents = false;
                if (!WXTools.isWXAppInstalledAndSupported(this)) {
                    ToastUtils.showToast(this, "您没有安装微信!");
                    return;
                }
                mShareAPI.getPlatformInfo(LoginIdentityActivity.this, SHARE_MEDIA.WEIXIN,
                        authListener);
                break;

        }
    }

    @Subscribe
    public void event(EventMsg eventMsg) {
        //当wxcallback登录成功的时候，接受微信登陆返回来的数据
        switch (eventMsg.getFlag()) {
            // The payload must be a LoginWxRoot2.DataBean. A null or differently typed object
            // makes this branch throw. Identity "1" is saved for both parent and tourist logins.
            case "wxLogin":
                EventBus.getDefault().post("loginSuccess");
                //wxcallback登陆成功之后会传入一个对象，这里接收的时候需要强制转换成对应的对象类型，这个类型为wxcallback相应的成功返回的那个对象
                LoginWxRoot2.DataBean dataBean = (LoginWxRoot2.DataBean) eventMsg.getO();
                SharedPreferencesUtils.saveUserId(mContext, dataBean.getId());
                SharedPreferencesUtils.saveUserPhone(mContext, dataBean.getPhone());
                SharedPreferencesUtils.saveIdentity(mContext, "1");

                // The phone checked here is the one just saved from dataBean. A parent whose
                // account has no phone is sent to the binding screen, and this activity stays open
                // until that screen posts the "loginSuccess" EventMsg. Tourists, and parents who
                // already have a phone, go straight to the UI and this activity finishes.
                if (isParents && TextUtils.isEmpty(SharedPreferencesUtils.getUserPhone(mContext))) {
                    SkipUtils.toLoginNextActivity(this, true);
                } else {
                    SkipUtils.toUIActivity(this);
                    finish();
                }
                break;
            // Reached when another screen posts EventMsg("loginSuccess"), as LoginNextActivity
            // does after binding a phone.
            case "loginSuccess":
                finish();
                break;
        }
    }

    /**
     * Receives the UMShareAPI callbacks for getPlatformInfo. Success only logs the uid, name and
     * icon URL, while the data the app keeps comes through the "wxLogin" event. Errors and
     * cancellation only show a toast.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        /**
         * @param platform 平台类型
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action,
                               Map<String, String> data) {
            if (platform == SHARE_MEDIA.WEIXIN) {
                Log.e("onComplete", "uid---------" + data.get("uid"));
                Log.e("onComplete", "name---------" + data.get("name"));
                Log.e("onComplete", "iconurl---------" + data.get("iconurl"));
            }
        }

        /**
         * @param platform 平台类型
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastUtils.showToast(mContext, "失败：" + t.getMessage());
        }

        /**
         * @param platform 平台类型
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtils.showToast(mContext, "你已取消登录");
        }

        /**
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };
}
