/*
 * Shows the About page. The version label comes from the installed app's version name, and the
 * contact phone and email come from a getAboutUs request answered in flush under the tag
 * "GetMineContact". The two agreement labels open fixed web pages in MyWebActivity.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.MineContactRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.Tools;

import java.util.HashMap;

import org.json.JSONObject;

public class MineAboutActivity extends BaseActivity {

    private TextView tvAgree;
    private TextView tvAgree2;
    private TextView tvPhone;
    private TextView tvEmail;
    private TextView tvLevel;
    private MineContactRoot contactRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_about);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        // Called once on create with true, which HttpUtil.loadOk receives as its last argument.
        getMineContact(true);
    }


    private void init() {
        setBtnBackEnable();
        setTitleTxt("关于我们");
        tvAgree = findViewById(R.id.tv_agree);
        tvAgree2 = findViewById(R.id.tv_agree2);
        tvPhone = findViewById(R.id.tv_phone);
        tvEmail = findViewById(R.id.tv_email);
        tvLevel = findViewById(R.id.tv_level);
        // Prefixes the version name, so a version name of 1.2.0 shows as v.1.2.0.
        tvLevel.setText("v." + getAppVersionName(mContext));
        tvAgree.setOnClickListener(this);
        tvAgree2.setOnClickListener(this);
    }

    //进入页面获取联系方式
    private void getMineContact(boolean loadBar) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        HttpUtil.loadOk(this, "https://www.school-app.example/api/memberUser/getAboutUs", new JSONObject(params).toString(), this, "GetMineContact", loadBar);
    }

    @Override
    public void flush(String responce, String tag) {
        super.flush(responce, tag);
        switch (tag) {
            case "GetMineContact":
                // The response must carry a data object, because its phone and email are read
                // without a check.
                contactRoot = JSON.parseObject(responce, MineContactRoot.class);
                tvPhone.setText(contactRoot.getData().getPhone());
                tvEmail.setText(contactRoot.getData().getEmail());
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Tools.closeJp(this);
        switch (v.getId()) {
            case R.id.tv_agree:
                // Both labels open MyWebActivity with a fixed URL and title, and they differ only
                // in the page and the title.
                SkipUtils.toMyWebActivity(this, "https://www.school-app.example/api/privacy2.html", "用户协议及隐私政策");
                break;
            case R.id.tv_agree2:
                SkipUtils.toMyWebActivity(this, "https://www.school-app.example/api/privacy3.html", "隐私政策");
                break;
        }
    }
}
