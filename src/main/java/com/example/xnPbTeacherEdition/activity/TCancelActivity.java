/*
 * Lets a teacher request account cancellation. init shows either the cancel panel or the tip
 * panel, depending on a stored flag. A click on the button posts the stored user id to the logout
 * endpoint. When the "MineCancelT" reply reaches flush, it shows a toast, stores the flag as true
 * and closes the screen. The flag is read only in init, so the next time the screen opens it shows
 * the tip panel instead of the button.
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
import java.util.Map;

import org.json.JSONObject;

public class TCancelActivity extends BaseActivity {
    private Button btnCacel;
    private LinearLayout llCancel;
    private LinearLayout llTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_cacel);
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
        // The two panels never show together: a true cancel flag hides the cancel panel and shows
        // the tip, and a false flag does the reverse.
        llCancel.setVisibility(SharedPreferencesUtils.getIsCancel(mContext) ? View.GONE : View.VISIBLE);
        llTip.setVisibility(SharedPreferencesUtils.getIsCancel(mContext) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cacel:
                cancel();
                break;
            default:
                break;
        }
    }

    private void cancel() {
        Map<String, Object> json = new HashMap<>();
        // The request body is a one-key JSON object, built from a map, that holds the user id kept
        // in SharedPreferences.
        json.put("teacherId", SharedPreferencesUtils.getUserId(mContext));
        JSONObject jsonObject = new JSONObject(json);
        // The flag string "MineCancelT" is what routes the reply back to the matching case in
        // flush.
        HttpUtil.loadOk(this, "https://www.teacher-app.example/api/teacher/logout", jsonObject.toString(), this, "MineCancelT", true);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "MineCancelT":
                ToastUtils.showToast(mContext, "提交成功，请耐心等待");
                // Saving the flag here is what makes init show the tip panel on later visits.
                SharedPreferencesUtils.saveIsCancel(mContext, true);
                finish();
                break;
            default:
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
