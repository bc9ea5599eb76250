/*
 * Sign-up screen that collects a nickname, an 11-character phone, a verification code and a
 * password typed twice, checks them locally, and posts them as JSON through HttpUtil. The activity
 * is the click listener for its own views, so taps land in onClick, which either requests a code
 * or submits the form. Replies come back into flush, keyed by the tag string given to
 * HttpUtil.loadOk. A GetCode reply starts a 60-second countdown that blocks the code button, and a
 * Register reply closes the screen. Submission is refused until the agreement row has been toggled
 * on.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.example.xnPbTeacherEdition.utils.Tools;

import java.util.HashMap;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity{

    private EditText etPhone,etPwd,etCode,etNick,etPwdAgain;
    private Button btnGetCode,btnRegister;
    private MyCountDownTimer myCountDownTimer;//验证码倒数计时器

    /**
     * Agreement state, flipped only by the ll_agree row; the register branch refuses to validate
     * or send anything while this is false.
     */
    private boolean isAgree=false;
    private TextView tvUserNick,tvUserPhone;
    private ImageView ivRegAgree;
    private LinearLayout llAgree,llTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        init();
    }

    @Override
    protected void onDestroy() {
        // The timer is created in init, so it exists once onCreate has run; cancelling stops
        // pending onTick and onFinish callbacks that would otherwise keep updating btnGetCode
        // after the screen is gone.
        myCountDownTimer.cancel();
        super.onDestroy();
    }

    private void init() {
        etPhone = (EditText) findViewById(R.id.et_register_phone);
        etPwd = (EditText) findViewById(R.id.et_register_pwd);
        etCode = (EditText) findViewById(R.id.et_register_code);
        etNick = (EditText)findViewById(R.id.et_register_nick);
        etPwdAgain = (EditText)findViewById(R.id.et_register_pwd_again);
        btnRegister = (Button) findViewById(R.id.btn_reg);
        btnGetCode = (Button) findViewById(R.id.btn_register_code);
        ivRegAgree = (ImageView)findViewById(R.id.iv_register_agree);
        tvUserNick = (TextView)findViewById(R.id.tv_user_nick);
        tvUserPhone = (TextView)findViewById(R.id.tv_user_phone);
        llTip = (LinearLayout)findViewById(R.id.ll_tip);
        llAgree = (LinearLayout)findViewById(R.id.ll_agree);
        // Each of these four ids is handled by a case in onClick.
        btnGetCode.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        llTip.setOnClickListener(this);
        llAgree.setOnClickListener(this);
        myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);//设置验证码计时周期 毫秒
    }

    @Override
    public void onClick(View v) {
        Tools.closeJp(RegisterActivity.this);
        switch (v.getId()) {
            case R.id.btn_register_code://获取验证码
                String phone = etPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(mContext, "请输入手机号");
                } else if (phone.length() != 11) {
                    ToastUtils.showToast(mContext, "手机号码格式不正确");
                } else {
                    getCode(phone);
                }
                break;
            case R.id.btn_reg://注册
                // The agreement is checked before any field, so while it is off no field message
                // is ever shown.
                if (!isAgree){
                    ToastUtils.showToast(mContext,"你还未同意隐私协议");
                }else {
                    String nick = etNick.getText().toString();
                    String phone1 = etPhone.getText().toString();
                    String pwd = etPwd.getText().toString();
                    String code1 = etCode.getText().toString();
                    // Checks run in a fixed order and stop at the first failure with a single
                    // toast: nick, phone, code, a password of 6 to 18 characters inclusive, then a
                    // match with the confirmation field. For example, a 5-character password stops
                    // at the too-short check even if the confirmation also differs.
                    if (TextUtils.isEmpty(nick)) {
                        ToastUtils.showToast(mContext, "请输入昵称");
                    } else if (TextUtils.isEmpty(phone1)) {
                        ToastUtils.showToast(mContext, "请输入手机号");
                    } else if (phone1.length() != 11) {
                        ToastUtils.showToast(mContext, "手机号码格式不正确");
                    } else if (TextUtils.isEmpty(code1)) {
                        ToastUtils.showToast(mContext, "请输入验证码");
                    } else if (TextUtils.isEmpty(pwd)) {
                        ToastUtils.showToast(mContext, "请输入密码");
                    } else if (pwd.length() < 6) {
                        ToastUtils.showToast(mContext, "密码不够6位");
                    } else if (pwd.length() > 18) {
                        ToastUtils.showToast(mContext, "密码多于18位");
                    } else if (!pwd.equals(etPwdAgain.getText().toString())) {
                        ToastUtils.showToast(mContext, "两次密码不一致");
                    } else {
                        register(phone1, pwd, nick, code1);
                    }
                }

                break;
            case R.id.ll_tip:
                // Opens the agreement page in the in-app web screen; this row only shows the text,
                // and only ll_agree changes isAgree.
                SkipUtils.toMyWebActivity(this,"https://www.school-app.example/api/privacy.html","用户协议及隐私政策");
                break;
            case R.id.ll_agree:
                // The icon and the flag are switched together, so the picture always matches the
                // value the register branch reads.
                if (isAgree){
                    ivRegAgree.setImageResource(R.mipmap.unchecked_white);
                    isAgree=false;
                }else {
                    ivRegAgree.setImageResource(R.mipmap.checked);
                    isAgree=true;
                }
                break;
        }
    }

    private void getCode(String phone) {
        HashMap<String, String> map = new HashMap();
        map.put("phone", phone);
        map.put("type", "1");
        // The "GetCode" tag routes the reply to the flush case that starts the countdown.
        HttpUtil.loadOk(this, "https://www.school-app.example/api/school/getCode", new JSONObject(map).toString(), this, "GetCode", true);
    }

    /**
     * code 验证码
     * password密码
     * phone手机号
     * */
    private void register(String phone, String pwd, String nick, String code) {
        // The keys sent are phone, password, name (filled from the nickname field) and code.
        HashMap<String, String> map = new HashMap();
        map.put("phone", phone);
        map.put("password", pwd);
        map.put("name", nick);
        map.put("code", code);
        HttpUtil.loadOk(this, "https://www.school-app.example/api/member/user/register", new JSONObject(map).toString(), this, "Register", true);
    }

    @Override
    public void flush(String json, String tag) {
        // The base class handles the reply first; this method then reacts by tag.
        super.flush(json, tag);
        switch (tag) {
            case "GetCode":
                // The countdown starts only when a GetCode reply reaches this point, not when the
                // button is pressed, so a request that never reaches flush leaves the button
                // clickable.
                myCountDownTimer.start();
                ToastUtils.showToast(mContext, "验证码获取成功");
                break;
            case "Register":
                ToastUtils.showToast(mContext, "注册成功");
                // Nothing from the reply is read; closing returns to the previous screen.
                finish();
                break;
        }
    }

    //验证码倒数计时器
    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        //计时过程
        @Override
        public void onTick(long l) {
            //防止计时过程中重复点击
            btnGetCode.setClickable(false);
            // Shows whole seconds left by integer division. For example, 42500 ms remaining shows
            // 42s.
            btnGetCode.setText(l / 1000 + "s");
        }

        //计时完毕的方法
        @Override
        public void onFinish() {
            //重新给Button设置文字
            btnGetCode.setText("重新获取");
            //设置可点击
            btnGetCode.setClickable(true);
        }
    }
}
