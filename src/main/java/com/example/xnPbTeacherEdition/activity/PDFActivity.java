/*
 * Shows a PDF whose title and URL come from the launching intent: the title goes to the header,
 * and a URL that is non-empty, starts with "http" and ends with "pdf" is downloaded through
 * HttpUtil. The bytes arrive in flush under the "DownLoadPdf" tag and are rendered by the PDFView.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.github.barteksc.pdfviewer.PDFView;

public class PDFActivity extends BaseActivity {

    private String title;
    private PDFView pdfView;
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");

        setTitleTxt(title);
        setBtnBackEnable();

        init();

        // 开启绘制缓存
        View dView = this.getWindow().getDecorView();
        dView.setDrawingCacheEnabled(true);
        dView.buildDrawingCache();

        // These checks are case-sensitive, so a URL ending in ".PDF" is not downloaded and the
        // view stays blank.
        if (!TextUtils.isEmpty(url) && url.startsWith("http") && url.endsWith("pdf")) {
            HttpUtil.loadOk(PDFActivity.this, url, PDFActivity.this, "DownLoadPdf",true);
        }

    }

    @Override
    public void goBack(View v) {
        finish();
    }

    private void init() {
        pdfView = findViewById(R.id.pdfview);
    }

    @Override
    public void flush(byte[] bytes, String tag) {
        super.flush(bytes, tag);
        switch (tag) {

            case "DownLoadPdf":
                pdfView.fromBytes(bytes).load();
                break;
        }
    }
}
