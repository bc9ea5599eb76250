/*
 * Password change screen. The submit click checks the old, new and confirmation fields, and only
 * if all pass sends the old and new passwords with the stored user id. The server reply returns
 * through `flush` under `Update_Pwd`, which shows a success toast and closes the screen.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.example.xnPbTeacherEdition.utils.Tools;

import java.util.HashMap;

import org.json.JSONObject;

public class TUpdatePwdActivity extends BaseActivity {

    private EditText etPwdOld, etPwd, etPwdAgain;
    private Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_update_pwd);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("修改密码");
        etPwdOld = (EditText) findViewById(R.id.et_pwd_old);
        etPwd = (EditText) findViewById(R.id.et_pwd_new);
        etPwdAgain = (EditText) findViewById(R.id.et_pwd_again);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // `Tools.closeJp` runs on every click, before the view id is checked.
        Tools.closeJp(this);
        switch (v.getId()) {
            case R.id.btn_submit:
                String pwdOld = etPwdOld.getText().toString();
                String pwd = etPwd.getText().toString();
                String pwdAgain = etPwdAgain.getText().toString();
                // Checks run in order and stop at the first failure, showing its toast. The old
                // password must be non-empty and 6–18 characters, then the new one likewise, then
                // the confirmation must equal the new one. For example, old "12345" stops at the
                // too-short check. The confirmation has no own length check, since it must equal a
                // new password that already passed.
                if (TextUtils.isEmpty(pwdOld)) {
                    ToastUtils.showToast(mContext, "旧密码不能为空");
                    return;
                }
                if (pwdOld.length() < 6) {
                    ToastUtils.showToast(mContext, "旧密码不够6位");
                    return;
                }
                if (pwdOld.length() > 18) {
                    ToastUtils.showToast(mContext, "旧密码多于18位");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showToast(mContext, "新密码不能为空");
                    return;
                }
                if (pwd.length() < 6) {
                    ToastUtils.showToast(mContext, "新密码不够6位");
                    return;
                }
                if (pwd.length() > 18) {
                    ToastUtils.showToast(mContext, "新密码多于18位");
                    return;
                }
                if (!pwd.equals(pwdAgain)) {
                    ToastUtils.showToast(mContext, "两次密码不一致");
                    return;
                }
                submit(pwdOld, pwd);
                break;
        }
    }

    /**
     * This is reached only after every check in `onClick` has passed.
     */
    private void submit(String old, String pwd) {
        HashMap<String, Object> params = new HashMap<>();
        // The body carries the stored user id along with the old and new passwords.
        params.put("teacherId", SharedPreferencesUtils.getUserId(mContext));
        params.put("oldPassword", old);
        params.put("newPassword", pwd);
        JSONObject jsonObject = new JSONObject(params);
        String evjson = jsonObject.toString();
        HttpUtil.loadOk(this, "https://www.api-host.example/api/schoolTeacher/updatePassword", evjson, this, "Update_Pwd", true);
    }

    @Override
    public void flush(String result, String tag) {
        super.flush(result, tag);
        // Only `Update_Pwd` is acted on here; any other tag gets just the base handling from
        // `super.flush`.
        switch (tag) {
            case "Update_Pwd":
                ToastUtils.showToast(mContext, "修改成功");
                finish();
                break;
        }

    }
}
