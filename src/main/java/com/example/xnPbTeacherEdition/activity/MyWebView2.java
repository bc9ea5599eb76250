package com.example.xnPbTeacherEdition.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.utils.Backend;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;

/**
 * In-app web page: loads the "url" extra under the "title" extra. Without a url (MineWebActivity),
 * the "flag" extra picks one of the app's agreement pages: "0" the user agreement, else the
 * privacy policy.
 */
public class MyWebView2 extends BaseActivity {

    private WebView web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_web);
        StatusBarUtil.StatusBarLightMode(this);
        setBtnBackEnable();
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        if (url == null) {
            boolean agreement = "0".equals(getIntent().getStringExtra("flag"));
            url = agreement ? "https://www.school-app.example/api/privacy2.html" : "https://www.school-app.example/api/privacy3.html";
            title = agreement ? "用户协议" : "隐私政策";
        }
        setTitleTxt(title);
        web = findViewById(R.id.web);
        web.getSettings().setJavaScriptEnabled(true);
        // Links open in this page rather than in a browser.
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(Backend.url(url));
    }

    @Override
    public void onBackPressed() {
        if (web.canGoBack()) {
            web.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        web.destroy();
        super.onDestroy();
    }
}
