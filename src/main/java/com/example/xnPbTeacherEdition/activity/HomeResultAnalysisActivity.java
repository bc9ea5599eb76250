/*
 * Shows a student's score analysis for one class as a web page inside an AgentWeb view. If a child
 * id is stored, the class-name list is fetched first, the first class is selected, and its
 * performance page loads. The history icon opens a bottom sheet of class labels, and confirming a
 * label rebuilds the web view for that class. Long-pressing an image offers to save it: SaveImage
 * either decodes a base64 data address or downloads the address over HTTP into the Download
 * folder, then adds the file to the media store. className, url and imgurl are shared state
 * written by flush, onClick and the context menu, and read by initWeb and SaveImage.
 */
package com.example.xnPbTeacherEdition.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.alibaba.fastjson.JSON;
import com.donkingliang.labels.LabelsView;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.ResultAnalysisClassRoot;
import com.example.xnPbTeacherEdition.root.Root;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.Power;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.StringUtils;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.just.agentweb.AgentWeb;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HomeResultAnalysisActivity extends BaseActivity {
    private NestedScrollView nsvEmpty;
    private TextView tvEmptyHistory;
    private ImageView ivRight;
    private BottomSheetDialog bsdHistory;
    private SmartRefreshLayout srl;
    private TextView tvEmpty;
    private LinearLayout llEmpty;
    private ImageView ivTip;
    private FrameLayout nsv;
    private LabelsView lab;
    /**
     * Class-name reply from "GetResultAnalysis". The confirm button reads its data list, so it
     * relies on that reply having arrived.
     */
    private ResultAnalysisClassRoot root;
    /**
     * Class whose report is shown: either the first class returned or the label chosen in the
     * sheet.
     */
    private String className;
    /**
     * Page address that initWeb loads, so it must be set before each initWeb call.
     */
    private String url;
    private WebView web;
    private AgentWeb mAgentWeb;
    private int w;
    /**
     * Address of the image last long-pressed. SaveImage reads it, and may rewrite it when it
     * strips a base64 prefix.
     */
    private String imgurl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_analysis);
        StatusBarUtil.StatusBarLightMode(this);

        init();
        initDialog();
        // Data is requested only when a child is bound; otherwise init has already shown the empty
        // view and hidden the history icon.
        if (!TextUtils.isEmpty(SharedPreferencesUtils.getChildId(mContext))) {
            getData();
        }
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("我的成绩");
        tvEmpty = findViewById(R.id.tv_empty);
        llEmpty = findViewById(R.id.ll_empty);
        nsvEmpty = findViewById(R.id.nsv_empty);
        nsv = findViewById(R.id.nsv);

        ivTip = findViewById(R.id.iv_tip);
        ivRight = findViewById(R.id.iv_right_icon);
        w = getWindowManager().getDefaultDisplay().getWidth();

        ivRight.setOnClickListener(this);
        ivRight.setImageResource(R.mipmap.analysis_history);
        // Both visibilities follow one test: with no child id, the empty view shows and the
        // history icon is hidden, and with a child id the reverse holds.
        nsvEmpty.setVisibility(TextUtils.isEmpty(SharedPreferencesUtils.getChildId(mContext)) ? View.VISIBLE : View.GONE);
        ivRight.setVisibility(TextUtils.isEmpty(SharedPreferencesUtils.getChildId(mContext)) ? View.GONE : View.VISIBLE);
    }

    private void initWeb() {
        // When switching classes, the old web view's container is removed from nsv and its
        // AgentWeb destroyed, so nsv holds only one page at a time.
        if (mAgentWeb != null) {
            nsv.removeView((View) web.getParent());
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        // The new AgentWeb fills nsv and starts loading the current url at once.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(nsv, new FrameLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(-30702)
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        // The scheme test reads the address of the request. Non-http(s)
                        // addresses go to the system through ACTION_VIEW.
                        // Returning false lets the WebView load http(s) itself.
                        String url = request.getUrl().toString();
                        if (!url.startsWith("http:") && !url.startsWith("https:")) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return true;
                        }
                        return false;
                    }
                })
                .createAgentWeb()
                .ready()
                .go(url);
        web = mAgentWeb.getWebCreator().getWebView();
        // Clearing the cache with true also drops disk files, so each class page is fetched fresh.
        web.clearCache(true);
        /* 下载 */
        web.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are not handled in-app but handed to the system as an ACTION_VIEW on
                // the file address.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        /* 长按下载或选择 */
        web.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                MenuItem.OnMenuItemClickListener handler = new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Saving runs only when the clicked title matches the save label and
                        // Power.getWritePower reports true; any other click switches to text
                        // selection.
                        if (item.getTitle() == "保存到手机" && Power.getWritePower(HomeResultAnalysisActivity.this)) {//下载图片
                            new SaveImage().execute();
                        } else {//选择复制
                            swithToSelectAndCopyTextMode();
                        }
                        return true;
                    }
                };
                if (v instanceof WebView) {
                    WebView.HitTestResult result = ((WebView) v).getHitTestResult();
                    if (result == null) {
                        return;
                    }
                    int type = result.getType();
                    // The save item is added only for image hits, so long presses on other content
                    // add nothing to the menu.
                    if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                        // For these hit types getExtra holds the image source, which can be a web
                        // address or a data address.
                        imgurl = result.getExtra();//获取图片路径
                        // 设置弹出菜单的标题
                        menu.setHeaderTitle("提示");
                        MenuItem d = menu.add(0, v.getId(), 0, "保存到手机");//下载图片
                        d.setOnMenuItemClickListener(handler);
                    }
                }
            }
        });
    }

    private void initDialog() {
        bsdHistory = new BottomSheetDialog(this);
        bsdHistory.setCanceledOnTouchOutside(true);
        // The sheet's cancel and confirm buttons are routed to this activity's onClick.
        LinearLayout llHistory = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_analysis_history, null);
        lab = llHistory.findViewById(R.id.lab);
        tvEmptyHistory = llHistory.findViewById(R.id.tv_empty_history);
        llHistory.findViewById(R.id.tv_cancle).setOnClickListener(this);
        llHistory.findViewById(R.id.tv_yes).setOnClickListener(this);
        bsdHistory.setContentView(llHistory);
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("studentId", SharedPreferencesUtils.getChildId(mContext));
        // The reply arrives in flush as "GetResultAnalysis" and drives the labels and the first
        // page load.
        HttpUtil.loadOk(this, "https://www.app-host.example/api/schoolScore/getClassName", new JSONObject(map).toString(), this, "GetResultAnalysis", true);
    }

    private void getDataScore() {
        Map<String, String> map = new HashMap<>();
        map.put("studentId", SharedPreferencesUtils.getChildId(mContext));
        map.put("className", className);
        // The reply arrives in flush as "GetAnalysisScore" and switches between the empty view and
        // the web container.
        HttpUtil.loadOk(this, "https://www.app-host.example/api/schoolScore/getNewScore", new JSONObject(map).toString(), this, "GetAnalysisScore", true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_right_icon:
                bsdHistory.show();
                break;
            case R.id.tv_cancle:
                bsdHistory.cancel();
                break;
            case R.id.tv_yes:
                List<String> list = lab.getSelectLabelDatas();

                // With nothing selected, a toast is shown and the method returns before cancel, so
                // the sheet stays open.
                if (list.size() == 0) {
                    ToastUtils.showToast(mContext, "请选择历史班级");
                    return;
                }
                if (root.getData().size() > 0 && list.size() > 0) {
                    llEmpty.setVisibility(View.GONE);
                    // Only the first selected label is used.
                    className = list.get(0);
                    Log.e("className", "className-------" + className);
                    // Example: studentId 12 and class "A1" give
                    // ".../performance?studentId=12&className=A1". The class name is encoded
                    // before it is appended.
                    url = "https://web.app-host.example//performance?studentId=" + SharedPreferencesUtils.getChildId(mContext) + "&className=" + Uri.encode(className);
                    initWeb();
                    Log.e("web", "url-------" + url);
                }
                // The sheet closes after a valid confirm, even when the class list is empty.
                bsdHistory.cancel();
                break;
        }
    }

    @Override
    public void flush(String msg, String tag) {
        super.flush(msg, tag);
        Root root1;
        switch (tag) {
            case "GetResultAnalysis":
                root = JSON.parseObject(msg, ResultAnalysisClassRoot.class);
                lab.setLabels(root.getData(), new LabelsView.LabelTextProvider<String>() {
                    @Override
                    public CharSequence getLabelText(TextView label, int position, String data) {
                        return data;
                    }
                });

                // The labels, the sheet's empty text and the page's empty view all depend on
                // whether any class came back.
                lab.setVisibility(root.getData().size() > 0 ? View.VISIBLE : View.GONE);
                tvEmptyHistory.setVisibility(root.getData().size() == 0 ? View.VISIBLE : View.GONE);
                llEmpty.setVisibility(root.getData().size() == 0 ? View.VISIBLE : View.GONE);

                // Example: data ["A1","B2"] selects label 0, sets className to "A1" and loads that
                // class's page with no user action.
                if (root.getData().size() > 0) {
                    className = root.getData().get(0);
                    lab.setSelects(0);
                    url = "https://web.app-host.example//performance?studentId=" + SharedPreferencesUtils.getChildId(mContext) + "&className=" + Uri.encode(className);
                    initWeb();
                    Log.e("web", "url-------" + url);
                }
                break;
            case "GetAnalysisScore":
                root1 = JSON.parseObject(msg, Root.class);
                // The empty view and the web container are exclusive, decided by whether the
                // string form of data is empty.
                llEmpty.setVisibility(TextUtils.isEmpty(String.valueOf(root1.getData())) ? View.VISIBLE : View.GONE);
                nsv.setVisibility(!TextUtils.isEmpty(String.valueOf(root1.getData())) ? View.VISIBLE : View.GONE);
                break;
        }
    }

    @Override
    protected void onPause() {
        // The web lifecycle is paused before super and resumed before super in onResume, which
        // keeps the page in step with the activity.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // This destroy covers the last AgentWeb; earlier ones are destroyed in initWeb when they
        // are replaced.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    public Bitmap base64toBitmap(String img) {
        Bitmap bitmap = null;
        try {
            // Any decode failure is caught and yields null. decodeByteArray also returns null for
            // bytes that are not an image, so callers can receive null.
            byte[] bitmapArray = Base64.decode(img, Base64.CRLF);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("devlog", "图片bitmap--" + bitmap);
        return bitmap;
    }

    private void addImageGallery(File file) {
        ContentValues values = new ContentValues();
        // The file path goes in the DATA column, and the MIME type is recorded as image/jpeg for
        // every saved file.
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    public void swithToSelectAndCopyTextMode() {
        try {
            // 模拟按下Shift键，使WebView进入文本选择模式
            KeyEvent shiftPressEvent = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT, 0, 0);
            shiftPressEvent.dispatch(web);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * doInBackground runs off the UI thread and returns a message text, which onPostExecute shows
     * as a toast on the UI thread. Its arguments are not read; it works from imgurl.
     */
    class SaveImage extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... info) {
            String result = "";
            try {
                String storageDir = Environment.getExternalStorageDirectory().toString();
                File file = new File(storageDir + "/Download");
                // mkdirs creates the Download folder and any missing parents when it is absent.
                if (!file.exists()) {
                    file.mkdirs();
                }
                // 判断web上的图片还是base64的图片
                if (imgurl.contains("base64")) {
                    // Only the PNG data prefix is removed; any other prefix stays in the text that
                    // is decoded.
                    imgurl = imgurl.replace("data:image/png;base64,", "");
                    //图片转bitmap
                    Bitmap bitmap = base64toBitmap(imgurl);
                    // The file is named by the current time in milliseconds plus ".png".
                    file = new File(storageDir + "/Download/" + new Date().getTime() + ".png");
                    FileOutputStream bitmapOutputStream = new FileOutputStream(file);
                    try {
                        // If decoding gave null, this call throws, and the outer catch turns that
                        // into the failure message.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bitmapOutputStream);
                    } finally {
                        bitmapOutputStream.close();
                    }
                    result = "图片已保存至：" + file.getAbsolutePath();
                } else {
                    // 获取后缀
                    String suffix = StringUtils.urlExtension(imgurl);
                    // The extension from StringUtils.urlExtension is kept only when it is at most
                    // 10 characters long. For example, ".jpg" (4 characters) gives a time-named
                    // ".jpg" file; anything longer falls back to ".webp".
                    if (suffix.length() <= 10) {
                        file = new File(storageDir + "/Download/" + new Date().getTime() + suffix);
                    } else {
                        file = new File(storageDir + "/Download/" + new Date().getTime() + ".webp");
                    }
                    // 下载
                    URL url = new URL(imgurl);
                    HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                    httpURLConnection.setRequestMethod("GET");
                    // Connecting may take up to 20 seconds.
                    httpURLConnection.setConnectTimeout(20 * 1000);
                    InputStream inputStream = null;
                    FileOutputStream fileOutputStream = null;
                    try {
                        if (httpURLConnection.getResponseCode() == 200) {//得到输入流
                            inputStream = httpURLConnection.getInputStream();
                        } else {
                            // Any status other than 200 aborts, and the failure message ends with
                            // "HTTP" and the code.
                            throw new IOException("HTTP " + httpURLConnection.getResponseCode());
                        }
                        // Bytes are copied 1 KB at a time until read returns -1.
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        fileOutputStream = new FileOutputStream(file);
                        while ((len = inputStream.read(buffer)) != -1) {
                            fileOutputStream.write(buffer, 0, len);
                        }
                    } finally {
                        // In the nested finally, the output is closed first; closing the input and
                        // disconnecting still run even if that close throws.
                        try {
                            if (fileOutputStream != null) {
                                fileOutputStream.close();
                            }
                        } finally {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            httpURLConnection.disconnect();
                        }
                    }
                    result = "图片已保存至：" + file.getAbsolutePath();
                }
                // Both branches reach this call, so each saved file is added to the media store.
                HomeResultAnalysisActivity.this.addImageGallery(file.getAbsoluteFile());//通知图库更新
            } catch (Exception e) {
                // Any exception, including permission, network or decode errors, becomes the
                // failure text followed by the exception's message.
                result = "保存失败！" + e.getLocalizedMessage();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String msg) {
            Toast.makeText(HomeResultAnalysisActivity.this, msg, Toast.LENGTH_LONG).show();
        }
    }

}
