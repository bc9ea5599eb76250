/*
 * Teacher login screen that collects phone and password, checks that both are non-empty, posts
 * them as JSON, and on success stores the session and opens the teacher home screen. init
 * pre-fills the fields from preferences when the remember flag was saved, and onClick routes the
 * taps. login sends the request tagged "LoginT", and flush handles the response. phone and pwd are
 * captured in onClick and read again in flush, so flush saves the values that were sent. The
 * activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.example.xnPbTeacherEdition.activity.teacherside;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.TLoginRoot;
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

public class LoginTeacherActivity extends BaseActivity {

    private EditText etPhone,etPwd;
    private TextView tvTip,tvTip2;
    private Button btnLogin;
    /**
     * Password visibility state toggled by the eye icon; false means the field is masked.
     */
    private boolean isShowPwd=false;
    private ImageView ivHide;
    private TextView tvLoginHeadTitle;
    private CheckBox cbRememberPwd;
    /**
     * Trimmed input captured when login is pressed; flush writes these values to preferences, not
     * whatever the fields hold when the response arrives.
     */
    private String phone;
    private String pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_teacher);
        // Paired with the unregister in onDestroy; EventBus requires the registered class to have
        // at least one @Subscribe method, which event provides.
        EventBus.getDefault().register(this);
        //设置状态栏，亮色模式，状态栏字体颜色为黑色
        StatusBarUtil.StatusBarLightMode(LoginTeacherActivity.this);
        init();
    }

    @Subscribe
    public void event(EventMsg msg) {
        switch (msg.getFlag()) {
            case "loginSuccess":
                break;
            default:
                break;
        }
    }

    public static LoginTeacherActivity newInstance() {
        LoginTeacherActivity loginTeacherActivity = new LoginTeacherActivity();
        return loginTeacherActivity;
    }
    private void init()
    {
        tvLoginHeadTitle = findViewById(R.id.tv_login_head_title);
        tvLoginHeadTitle.setText("登录");
        etPhone=findViewById(R.id.et_phone);
        etPwd=findViewById(R.id.et_pwd);
        tvTip=findViewById(R.id.tv_tip);
        tvTip2=findViewById(R.id.tv_tip2);
        btnLogin=findViewById(R.id.btn_login);
        ivHide=findViewById(R.id.iv_hide);
        cbRememberPwd = findViewById(R.id.cb_remember_pwd);
        //检查本地是否保存了密码和账号，有的话自动填充
        if(SharedPreferencesUtils.getUserIsChecked(mContext)){
            cbRememberPwd.setChecked(true);
            if(!TextUtils.isEmpty(SharedPreferencesUtils.getUserPwd(mContext))){
                etPwd.setText(SharedPreferencesUtils.getUserPwd(mContext));
            }
            if(!TextUtils.isEmpty(SharedPreferencesUtils.getUserPhone(mContext))){
                etPhone.setText(SharedPreferencesUtils.getUserPhone(mContext));
            }
        }

        // The activity itself is the click listener for all four views, and onClick dispatches on
        // the view id.
        btnLogin.setOnClickListener(this);
        tvTip.setOnClickListener(this);
        tvTip2.setOnClickListener(this);
        ivHide.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Runs before the switch, so every listened click calls Tools.closeJp first, including the
        // two links and the eye icon.
        Tools.closeJp(this);
        switch (v.getId())
        {
            // 登录
            case R.id.btn_login:
                phone=etPhone.getText().toString().trim();
                pwd = etPwd.getText().toString().trim();
                // 判断合法
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(mContext, getString(R.string.id_number_toast));
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showToast(mContext, getString(R.string.pwd_toast));
                    return;
                }
                login();
                break;

            // 显示隐藏密码
            case R.id.iv_hide:
                // true shows the password as plain text with the yellow icon; false masks it again
                // with the grey icon.
                isShowPwd = !isShowPwd;
                ivHide.setImageResource(isShowPwd ? R.mipmap.login_yellow : R.mipmap.login_grey);
                etPwd.setTransformationMethod(isShowPwd ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                break;

            case R.id.tv_tip:
                SkipUtils.toMyWebActivity(this, "https://www.app-server.example/api/privacy2.html", "用户协议");
                break;

            case R.id.tv_tip2:
                SkipUtils.toMyWebActivity(this, "https://www.app-server.example/api/privacy3.html", "隐私政策");
                break;

        }
    }
    private void login() {
        HashMap paramsMap = new HashMap();
        paramsMap.put("userName", phone);
        // Sent as a JSON object with userName and password, and the response comes back to flush
        // under the tag "LoginT".
        paramsMap.put("password", pwd);
        HttpUtil.loadOk(this, "https://www.app-server.example/api/schoolTeacher/login", new JSONObject(paramsMap).toString(), this, "LoginT", true);
    }
    @Override
    public void flush(String response, String tag) {
        super.flush(response, tag);
        switch (tag) {
            case "LoginT":
                EventBus.getDefault().post("loginSuccess");
                // teacherId and classId are read from getData(); the saved classId is what the
                // teacher list screens send as "classId".
                TLoginRoot tLoginRoot = JSON.parseObject(response, TLoginRoot.class);
                SharedPreferencesUtils.saveUserId(mContext, tLoginRoot.getData().getTeacherId());
                SharedPreferencesUtils.saveClassId(mContext, tLoginRoot.getData().getClassId());
                SharedPreferencesUtils.saveUserPhone(mContext,phone);
                // The password is kept only when remember is ticked; otherwise an empty string
                // overwrites any earlier saved password.
                SharedPreferencesUtils.saveUserPwd(mContext,cbRememberPwd.isChecked() ? pwd : "");
                Log.e("pwd", "event: 查询checkbox ："+cbRememberPwd.isChecked());
                // This flag gates the pre-fill in init on the next launch.
                if (cbRememberPwd.isChecked()) {
                    SharedPreferencesUtils.saveUserIsChecked(mContext,true);
                } else {
                    SharedPreferencesUtils.saveUserIsChecked(mContext,false);
                }
                SharedPreferencesUtils.saveIdentity(mContext, "0");


                // Opening the teacher screen and then finishing removes login from the back stack.
                SkipUtils.toUITeacherActivity(this);
                finish();
                break;
        }
    }

    /**
     * 注销EventBus消息订阅
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
