/*
 * Lets the user edit a nickname. The field is prefilled from the "nick" intent extra, and submit
 * sends the text to the editUser endpoint together with the stored user id. When the
 * UpdateMineName reply arrives, flush saves the name locally, posts "userMsg" and "userName" on
 * EventBus and closes the screen.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.example.xnPbTeacherEdition.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MineSettingUserNameActivity extends BaseActivity {

    private TextView tvSubmit;
    /**
     * Starts as the prefilled nick and is overwritten on submit. flush saves this value, so it
     * must not change between sending the request and receiving the reply.
     */
    private String autograph;
    private EditText etAutograph;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_user_name);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("修改昵称");
        autograph = getIntent().getStringExtra("nick");

        etAutograph = findViewById(R.id.et_user_autograph);
        tvSubmit = findViewById(R.id.tv_autograph_submit);
        tvSubmit.setOnClickListener(this);

        etAutograph.setText(autograph);
    }

    @Override
    public void onClick(View view) {
        Tools.closeJp(this);
        switch (view.getId()) {
            case R.id.tv_autograph_submit:
                // The text is not trimmed, so TextUtils.isEmpty rejects only zero-length text and
                // "  " is sent as it is.
                autograph = etAutograph.getText().toString();
                if (TextUtils.isEmpty(autograph)) {
                    ToastUtils.showToast(mContext, "昵称不能为空");
                } else {
                    changeData("Name", autograph);
                }
                break;
        }
    }

    /**
     * 修改信息
     */
    private void changeData(String keyName, String changeData) {
        // keyName only shapes the reply tag: "Name" gives "UpdateMineName", which flush matches.
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        // Sent under "name", as MineSettingActivity sends it to the same endpoint.
        map.put("name", changeData);
        HttpUtil.loadOk(this, "https://www.school-app.example/api/member/editUser",
                new JSONObject(map).toString(), this, "UpdateMine" + keyName, true);
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        switch (tag) {
            case "UpdateMineName":
                SharedPreferencesUtils.saveUserName(mContext, autograph);
                EventBus.getDefault().post("userMsg");
                EventBus.getDefault().post("userName");
                // The screen closes only after the name is saved and both events are posted.
                finish();
                break;
        }
    }

}
