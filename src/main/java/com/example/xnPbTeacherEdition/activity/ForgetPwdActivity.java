/*
 * Resets a password in two requests. getCode asks for an SMS code, and when its reply reaches
 * flush it starts a 60-second countdown that locks the code button. resetPwd sends the phone, code
 * and new password, and closes the screen on reply. Both buttons validate the phone the same way
 * before any request is sent. The timer is created once in init and cancelled in onDestroy.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.example.xnPbTeacherEdition.utils.Tools;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 忘记密码: sets a new password for a phone number, proven by the SMS code sent to it. Built like
 * RegisterActivity: the tag ("GetCode" or "ForgetPwd") picks the branch in flush.
 */
public class ForgetPwdActivity extends BaseActivity {

    private EditText etPhone, etCode, etPwd, etPwdAgain;
    private Button btnGetCode, btnSubmit;
    private MyCountDownTimer myCountDownTimer;//验证码倒数计时器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops ticks from changing the button after the activity is gone.
        // The null check covers a destroy that happens before init.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("忘记密码");
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        etPwd = findViewById(R.id.et_pwd);
        etPwdAgain = findViewById(R.id.et_pwd_again);
        btnGetCode = findViewById(R.id.btn_code);
        btnSubmit = findViewById(R.id.btn_submit);
        btnGetCode.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        // The timer runs for 60000 ms and ticks every 1000 ms; it is only started from flush.
        myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);
    }

    @Override
    public void onClick(View v) {
        Tools.closeJp(this);
        // The phone is read without trim for both buttons, so a space counts toward the 11
        // characters.
        String phone = etPhone.getText().toString();
        switch (v.getId()) {
            case R.id.btn_code://获取验证码
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(mContext, "请输入手机号");
                } else if (phone.length() != 11) {
                    ToastUtils.showToast(mContext, "手机号码格式不正确");
                } else {
                    getCode(phone);
                }
                break;
            case R.id.btn_submit:
                String code = etCode.getText().toString();
                String pwd = etPwd.getText().toString();
                // The checks run in order, and the first failure shows its toast. The password
                // must be 6 to 18 characters inclusive: 6 and 18 pass, 5 and 19 fail. It must also
                // equal the confirmation exactly.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(mContext, "请输入手机号");
                } else if (phone.length() != 11) {
                    ToastUtils.showToast(mContext, "手机号码格式不正确");
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(mContext, "请输入验证码");
                } else if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showToast(mContext, "请输入新密码");
                } else if (pwd.length() < 6) {
                    ToastUtils.showToast(mContext, "密码不够6位");
                } else if (pwd.length() > 18) {
                    ToastUtils.showToast(mContext, "密码多于18位");
                } else if (!pwd.equals(etPwdAgain.getText().toString())) {
                    ToastUtils.showToast(mContext, "两次密码不一致");
                } else {
                    resetPwd(phone, code, pwd);
                }
                break;
        }
    }

    /**
     * Requests an SMS code under the tag "GetCode". The countdown waits for the reply in flush.
     */
    private void getCode(String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("type", "2");
        HttpUtil.loadOk(this, "https://www.school-app.example/api/school/getCode", new JSONObject(map).toString(), this, "GetCode", true);
    }

    /**
     * Sends the phone, code and new password under the tag "ForgetPwd". The code is sent unchecked
     * and left to the server.
     */
    private void resetPwd(String phone, String code, String pwd) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        map.put("password", pwd);
        HttpUtil.loadOk(this, "https://www.school-app.example/api/member/user/forgetPwd", new JSONObject(map).toString(), this, "ForgetPwd", true);
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        switch (tag) {
            case "GetCode":
                // The button is locked only once the GetCode reply arrives, so it stays clickable
                // while the request is in flight.
                myCountDownTimer.start();
                ToastUtils.showToast(mContext, "验证码获取成功");
                break;
            case "ForgetPwd":
                ToastUtils.showToast(mContext, "密码重置成功");
                finish();
                break;
        }
    }

    //验证码倒数计时器
    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            //防止计时过程中重复点击
            btnGetCode.setClickable(false);
            // l is the milliseconds left, and integer division drops the fraction. For example,
            // 45800 shows "45s".
            btnGetCode.setText(l / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button is restored so a new code can be requested.
            btnGetCode.setText("重新获取");
            btnGetCode.setClickable(true);
        }
    }
}
