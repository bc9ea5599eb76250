/*
 * Submits an account cancellation request and records locally that it was sent. On open, the
 * stored isCancel flag picks the visible section: the cancel section if no request has been
 * recorded, otherwise the tip section. A "MineCancel" response in flush sets that flag and closes
 * the screen, so reopening it shows the tip instead of the button.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class MineCancelActivity extends BaseActivity {
    private Button btnCacel;
    private LinearLayout llCancel;
    private LinearLayout llTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_cacel);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }


    private void init() {
        setBtnBackEnable();
        setTitleTxt("账号注销");
        btnCacel = findViewById(R.id.btn_cacel);
        llCancel = findViewById(R.id.ll_cacel);
        llTip = findViewById(R.id.ll_tip);
        btnCacel.setOnClickListener(this);
        // The two sections are driven by the same flag in opposite ways, so exactly one of them is
        // visible.
        llCancel.setVisibility(SharedPreferencesUtils.getIsCancel(mContext) ? View.GONE : View.VISIBLE);
        llTip.setVisibility(SharedPreferencesUtils.getIsCancel(mContext) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cacel:
                cancel();
                break;
        }
    }

    private void cancel() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        // The request body carries only the stored userId.
        HttpUtil.loadOk(this, "https://www.school-app.example/api/school/logout", new JSONObject(params).toString(), this, "MineCancel", true);
    }

    @Override
    public void flush(String responce, String tag) {
        super.flush(responce, tag);
        switch (tag) {
            case "MineCancel":
                ToastUtils.showToast(mContext, "提交成功，请耐心等待");
                // Persisted before finish so the state survives leaving the screen. Nothing here
                // sets it back to false.
                SharedPreferencesUtils.saveIsCancel(mContext, true);
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void goBack(View view) {
        finish();
    }
}
