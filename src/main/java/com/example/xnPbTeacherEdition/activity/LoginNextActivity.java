/*
 * Binds a phone number to the stored user with two requests. Tapping the code label sends the
 * phone to getCode, and the login button sends userId, phone and code to updateUser. Both go
 * through HttpUtil.loadOk, and the tag passed there ("GetCode" or "BindPhone") selects the branch
 * in flush when the response arrives. A code response starts a 60-second MyCountDownTimer that
 * locks the code label. A bind response saves the phone, posts EventBus messages that let
 * LoginIdentityActivity close, and opens the main UI. Both text fields feed setBtnClick, which
 * enables the login button only while both are non-empty.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.Root;
import com.example.xnPbTeacherEdition.utils.EventMsg;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.example.xnPbTeacherEdition.utils.Tools;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class LoginNextActivity extends BaseActivity {

    private TextView tvCode;
    private Button btnLogin;
    private EditText etPhone;
    private EditText etCode;
    private String phone;
    private boolean isFromLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_next);
        EventBus.getDefault().register(this);
        // 设置状态栏白底黑字
        StatusBarUtil.StatusBarLightMode(this);
        init();

    }

    public static LoginNextActivity newInstance() {
        return new LoginNextActivity();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("绑定手机号");
        // Defaults to true when the starting intent carries no "isFromLogin" extra.
        isFromLogin = getIntent().getBooleanExtra("isFromLogin", true);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        tvCode = findViewById(R.id.tv_code);
        btnLogin = findViewById(R.id.btn_login);
        // Starts disabled, and setBtnClick enables it once both fields contain non-blank text.
        btnLogin.setEnabled(false);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setBtnClick();
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setBtnClick();
            }
        });

        tvCode.setOnClickListener(this);
        btnLogin.setOnClickListener(this);

        //设置定时器为60s,每次间隔为1s
        myCountDownTimer = new MyCountDownTimer(60000, 1000);
    }

    @Override
    public void onClick(View v) {
        Tools.closeJp(this);
        switch (v.getId()) {
            case R.id.tv_code:
                // Only emptiness and an exact length of 11 characters are checked; the characters
                // themselves are not checked to be digits.
                phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(mContext, "请输入手机号");
                } else if (phone.length() != 11) {
                    ToastUtils.showToast(mContext, "手机号码格式不正确");
                } else {
                    getCode(phone);
                }
                break;
            case R.id.btn_login:
                // The checks are repeated because setBtnClick only tests for non-empty text. A
                // 10-character phone enables the button but is rejected here.
                phone = etPhone.getText().toString().trim();
                String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(mContext, "请输入手机号");
                    return;
                }
                if (phone.length() != 11) {
                    ToastUtils.showToast(mContext, "请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(mContext, "请输入验证码");
                    return;
                }
                login(code);
                break;
        }
    }

    private void getCode(String phone) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        HttpUtil.loadOk(this, "https://www.school-app.example/api/school/getCode", new JSONObject(params).toString(), this, "GetCode", true);
    }

    private void login(String code) {
        HashMap<String, String> params = new HashMap<>();
        // The userId was saved by LoginIdentityActivity after the WeChat login, so this request
        // depends on that step having run. The phone is the field assigned in onClick just above.
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        params.put("phone", phone);
        params.put("code", code);
        HttpUtil.loadOk(this, "https://www.school-app.example/api/memberUser/updateUser", new JSONObject(params).toString(), this, "BindPhone", true);
    }

    @Override
    public void flush(String responce, String tag) {
        super.flush(responce, tag);
        switch (tag) {
            case "GetCode":
                // Starting the countdown here rather than on tap means the label only locks once
                // the code response comes back.
                myCountDownTimer.start();
                ToastUtils.showToast(mContext, "验证码获取成功");
                break;
            case "BindPhone":
                Root root = JSON.parseObject(responce, Root.class);
                SharedPreferencesUtils.saveUserPhone(mContext, phone);
                // This EventMsg is what finishes LoginIdentityActivity, which stayed open during
                // binding. "userPhone" is posted as a plain String, so only subscribers that
                // accept a String receive it.
                EventBus.getDefault().post(new EventMsg("loginSuccess", null));
                EventBus.getDefault().post(new EventMsg("bindSuccess", null));
                EventBus.getDefault().post("userPhone");
                SkipUtils.toUIActivity(this);
                finish();
                break;
        }
    }

    /**
     * 当edittext中的文字改变时，接收就不会为空，同时调整btnlogin中的可用状态
     */
    public void setBtnClick() {
        // Also reassigns the phone field on every keystroke in either box.
        phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        if (!(TextUtils.isEmpty(phone)) && !(TextUtils.isEmpty(code))) {
            btnLogin.setEnabled(true);
            btnLogin.setBackgroundResource(R.drawable.bg_btn_yellow);
        } else {
            btnLogin.setEnabled(false);
            btnLogin.setBackgroundResource(R.drawable.bg_btn_yellow_false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling stops any later tick from touching tvCode after the activity is gone. This
        // relies on init having created the timer.
        myCountDownTimer.cancel();
    }

    private MyCountDownTimer myCountDownTimer;

    @Subscribe
    public void event(EventMsg eventMsg) {
        switch (eventMsg.getFlag()) {

        }
    }

    /**
     * Drives the code label. While running it shows the seconds left and keeps the label
     * unclickable, and onFinish restores the retry text and makes it clickable again.
     */
    private class MyCountDownTimer extends CountDownTimer {

        /**
         * 自定义计时器。
         *
         * @param millisInFuture    定时时间 单位为毫秒比如 6000，5000等
         * @param countDownInterval 每隔多久走一次 单位为毫秒
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //在每隔多一次之后调用这个函数
            //这个函数每走一次将毫秒数减去了countDownInterval

            //求剩余60的多少秒是需要除以1000的
            tvCode.setClickable(false);// 让控件不可点击
            // Integer division truncates, so 59400 ms left shows 59 and 999 ms shows 0.
            tvCode.setText("已发送(" + millisUntilFinished / 1000 + ")s");
        }

        /**
         * 当计时结束之后的动作
         */
        @Override
        public void onFinish() {
            tvCode.setText("重新获取");
            tvCode.setClickable(true);// 让控件可点击
        }
    }
}
