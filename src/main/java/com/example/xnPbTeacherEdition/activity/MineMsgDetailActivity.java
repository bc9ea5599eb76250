/*
 * Shows one notice in detail. The id comes from the launching intent, getData requests that
 * notice, and flush fills in the title and time. The HTML content is then loaded into a WebView
 * with a small style prefix added in front. Any exception while filling the views is shown as a
 * toast.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.MineMsgDetailRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 消息详情
 */
public class MineMsgDetailActivity extends BaseActivity {
    private WebView web;
    private TextView tv_t;
    private TextView tv_msg;
    private TextView tv_time;
    private String id;
    private TextView tv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        getData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("详情");
        // The notice id comes from the intent extra "id" and is sent as noticeId, so init must run
        // before getData.
        id = getIntent().getStringExtra("id");
        tv_time = (TextView) this.findViewById(R.id.tv_time);
        tv_t = (TextView) this.findViewById(R.id.tv_t);
        web = (WebView) this.findViewById(R.id.web);
        tv_content = (TextView) this.findViewById(R.id.tv_content);
    }

    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        params.put("noticeId", id);
        HttpUtil.loadOk(MineMsgDetailActivity.this, "https://www.school-app.example/api/schoolNotice/getMyNoticeInfo", new JSONObject(params).toString(), this, "GetMineMsgDetail", true);
    }

    @Override
    public void flush(String result, String tag) {
        super.flush(result, tag);
        switch (tag) {
            case "GetMineMsgDetail":
                // Parsing happens outside the try, so only failures while filling the views, such
                // as a missing data object, reach the toast below.
                MineMsgDetailRoot mineMsgDetailRoot = JSON.parseObject(result, MineMsgDetailRoot.class);
                try {
                    tv_t.setText(mineMsgDetailRoot.getData().getName());
                    tv_time.setText(mineMsgDetailRoot.getData().getCreateAt());
                    // JavaScript and automatic image loading are enabled before the content is
                    // loaded, so scripts and images in the notice body run and display.
                    web.getSettings().setJavaScriptEnabled(true);
                    web.getSettings().setLoadsImagesAutomatically(true);
                    web.requestFocus();
                    // Links followed inside the page are loaded back into this same WebView rather
                    // than being handed to another app.
                    web.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            view.loadUrl(url);
                            return true;
                        }
                    });
                    // The prepended style removes body margins and caps images at the view width,
                    // so wide images in the notice scale down instead of overflowing to the side.
                    String content = "<style type=\"text/css\"> body {width: 100%;margin:0;padding:0;}img{max-width:100%!important;}</style>" + mineMsgDetailRoot.getData().getContent();
                    // With a null base URL, the assembled string is rendered as an HTML page in
                    // UTF-8.
                    web.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
                } catch (Exception e) {
                    // The exception message is shown to the user and the stack trace is printed.
                    ToastUtils.showToast(mContext, e.getMessage());
                    e.printStackTrace();
                }
                break;
        }
    }
}
