/*
 * Loads one school news item by the id passed in the intent and shows its title, time and body;
 * the school name comes from the intent, not from the response. The body is HTML rendered in a
 * WebView with a small stylesheet prepended.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.HomeNewDetailRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//动态详情
public class HomeNewDetailActivity extends BaseActivity {

    /**
     * id is sent as dynamicId; scroolName is displayed as given.
     */
    private String id, scroolName;
    private TextView tv_time, tv_scrool, tv_t, tv_content;
    private WebView web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_new_detail);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        getData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("动态详情");
        //获取数据
        id = getIntent().getStringExtra("id");
        scroolName = getIntent().getStringExtra("scroolName");
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_scrool = (TextView) findViewById(R.id.tv_scrool);
        tv_t = (TextView) findViewById(R.id.tv_t);
        web = (WebView) findViewById(R.id.web);
        tv_content = (TextView) findViewById(R.id.tv_content);
        //webView设置
        WebSettings set = web.getSettings();
        // JavaScript and automatic image loading are turned on for the HTML body.
        set.setJavaScriptEnabled(true);
        set.setLoadsImagesAutomatically(true);
        web.requestFocus();
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links clicked in the body load inside this same WebView instead of leaving the
                // app; returning true tells the WebView the load was handled here.
                view.loadUrl(url);
                return true;
            }
        });
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("dynamicId", id);
        HttpUtil.loadOk(this, "https://www.app-service.example/api/school/getSchoolDynamicInfo", new JSONObject(map).toString(), this, "GetHomeNewDetail", true);
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        switch (tag) {
            case "GetHomeNewDetail":
                HomeNewDetailRoot homeNewDetailRoot = JSON.parseObject(json, HomeNewDetailRoot.class);
                try {
                    tv_t.setText(homeNewDetailRoot.getData().getTitle());
                    tv_time.setText(homeNewDetailRoot.getData().getCaAt());
                    tv_scrool.setText(scroolName);
                    // The prepended style removes body margin and padding and caps images at the
                    // container width, so wide pictures scale down instead of forcing sideways
                    // scrolling.
                    String data = "<style type=\"text/css\"> body {" +
                            "width: 100%;margin:0;padding:0;}img{max-width:100%!important;}" +
                            "</style>" + homeNewDetailRoot.getData().getContent();
                    // With a null base URL the content loads with no base for resolving relative
                    // links.
                    web.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
                } catch (Exception e) {
                    ToastUtils.showToast(mContext, e.getMessage());
                    e.printStackTrace();
                }
                break;
        }
    }
}
