/*
 * Shows a notice's detail page. init reads the title, time and HTML content from the launching
 * Intent, puts the first two in text views and renders the HTML in a WebView with JavaScript and
 * automatic image loading turned on. getData posts a request tagged "GetSystemDetail". flush
 * handles that reply by parsing it with fastjson and filling the same three views from the
 * server's title, creation time and content, with a CSS block in front of the content so images
 * fit the page width.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.HomeNoticeDetailRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NoticeDetailActivity extends BaseActivity {


    private String title;
    private String time;
    private String content;
    private TextView tv_content;
    private TextView tv_time;
    private TextView tv_t;
    private TextView tv_msg;
    private WebView web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("详情");
        // Each of these is null when the launching Intent lacks the key.
        title = getIntent().getStringExtra("title");
        time = getIntent().getStringExtra("time");
        content = getIntent().getStringExtra("content");
        tv_time = findViewById(R.id.tv_time);
        tv_t = findViewById(R.id.tv_t);
        web = findViewById(R.id.web);
        tv_content = findViewById(R.id.tv_content);
        tv_t.setText(title);
        tv_time.setText(time);

        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setLoadsImagesAutomatically(true); //支持自动加载图片
        web.requestFocus();

        // Loading the URL here and returning true keeps tapped links inside this WebView instead
        // of handing them to another app.
        web.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // With a null base URL, relative links and image paths in the HTML have no page address to
        // resolve against, so only absolute URLs load.
        web.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        // The map is empty, so the request body is the JSON text "{}".
        String jsonStr = new JSONObject(map).toString();
        // The tag "GetSystemDetail" is the key flush switches on to recognise this reply.
        HttpUtil.loadOk(this, "https://shop.example/api/userGoods/getNoticeById", jsonStr, this, "GetSystemDetail", true);
    }

    @Override
    public void flush(String strbody, String tag) {
        super.flush(strbody, tag);
        switch (tag) {
            case "GetSystemDetail":
                // Parsing happens outside the try, but a null data object throws inside it and is
                // shown as a toast instead of crashing.
                HomeNoticeDetailRoot homeNoticeDetailRoot = JSON.parseObject(strbody, HomeNoticeDetailRoot.class);
                try {
                    tv_t.setText(homeNoticeDetailRoot.getData().getTitle());
                    tv_time.setText(homeNoticeDetailRoot.getData().getCreateAt());
                    web.getSettings().setJavaScriptEnabled(true);
                    web.getSettings().setLoadsImagesAutomatically(true); //支持自动加载图片
                    web.requestFocus();
                    web.setWebViewClient(new WebViewClient() {
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            view.loadUrl(url);
                            return true;
                        }
                    });
                    // max-width:100% with height:auto shrinks wide images to the WebView width and
                    // keeps their aspect ratio, and the zero body margin and padding lets content
                    // use the full width.
                    web.loadDataWithBaseURL(null, "<style type=\"text/css\"> body {width: 100%;margin:0;padding:0;}img{max-width:100%!important;height:auto!important;}</style>" + homeNoticeDetailRoot.getData().getContent(), "text/html", "UTF-8", null);
                } catch (Exception e) {
                    ToastUtils.showToast(mContext, e.getMessage());
                    e.printStackTrace();
                }
                break;
        }
    }

}
