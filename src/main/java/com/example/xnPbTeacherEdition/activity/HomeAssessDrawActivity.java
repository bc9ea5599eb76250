/*
 * Shows the drawing-test screen: it fetches an HTML introduction into the WebView, lets the user
 * pick or shoot one picture, compresses and uploads it, then submits the form together with the
 * uploaded picture URL. Every network reply comes back through flush and is told apart by the flag
 * string given with its request. The picture travels through shared state in a fixed order:
 * onActivityResult puts the chosen file in image, lubanImg swaps it for the compressed file,
 * uploadImg sends it, and the reply sets img. Submitting is refused until img is set. An EventBus
 * message "submitDraw" closes the screen.
 */
package com.example.xnPbTeacherEdition.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.popup.PopupSubmitDraw;
import com.example.xnPbTeacherEdition.root.AssessDrawIntroRoot;
import com.example.xnPbTeacherEdition.root.ImgFileRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.Power;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.example.xnPbTeacherEdition.utils.Tools;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 测评
 */
public class HomeAssessDrawActivity extends BaseActivity {
    private FrameLayout flImg;//绘图测评
    private TextView tvTitle;//测评说明
    private EditText etName;//姓名
    private EditText etEducation;//受教育程度
    private EditText etAge;//年龄
    private ImageView ivImg;//图片
    /**
     * Stays null until a sex radio button is clicked, so the sex check in onClick fails until
     * then.
     */
    private String sex;//0:男，1：女
    /**
     * Set only by the upload reply in flush and cleared whenever a new picture is chosen, so a
     * non-empty value always belongs to the latest uploaded picture.
     */
    private String img;//图片网络地址
    private Button btnSubmit;//提交
    private WebView web;
    /**
     * Holds at most one file: the picked original, then the compressed copy. uploadImg sends this
     * list.
     */
    private ArrayList<File> image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_assess_draw);
        // Needed so event() receives posted strings; onDestroy unregisters it.
        EventBus.getDefault().register(this); //eventbus注册广播
        StatusBarUtil.StatusBarLightMode(this);
        init();
        // Runs after init because the GetAssessDraw reply writes into web, which init assigns.
        getData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("测评介绍");
        image = new ArrayList<>();
        flImg = findViewById(R.id.fl_img);
        tvTitle = findViewById(R.id.tv_title);
        etName = findViewById(R.id.et_name);
        etEducation = findViewById(R.id.et_education);
        etAge = findViewById(R.id.et_age);
        ivImg = findViewById(R.id.iv_img);
        btnSubmit = findViewById(R.id.btn_submit);
        web = findViewById(R.id.web);

        // Both views route to onClick below, which tells them apart by view id.
        flImg.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        web.getSettings().setJavaScriptEnabled(true); //开启javaScript支持
        web.getSettings().setLoadsImagesAutomatically(true); //自动加载图片
        web.requestFocus();
        // Links clicked in the introduction are loaded inside this same WebView, and returning
        // true tells the WebView the load was handled here.
        web.setWebViewClient(new WebViewClient() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * 选择性别
     */
    public void selectSex(View view) {
        // Any other view id leaves sex as it was.
        switch (view.getId()) {
            case R.id.rb_sex_boy://男孩
                sex = "0";
                break;
            case R.id.rb_sex_girl://女孩
                sex = "1";
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Tools.closeJp(this);
        switch (v.getId()) {
            case R.id.fl_img://绘画测评
                // If either permission check returns false, the picker is not opened and the user
                // has to tap again.
                if (!Power.getCameraPower(this)) {//相机权限
                    return;
                }
                if (!Power.getWritePower(this)) {//读写权限
                    return;
                }
                // With maxSelectable(1) the result holds one path. Request code 1 is the one
                // onActivityResult checks.
                Matisse.from(this)
                        .choose(MimeType.of(MimeType.JPEG, MimeType.PNG)) // 选择 mime 的类型
                        .capture(true) //使用相机
                        .captureStrategy(new CaptureStrategy(true, "com.example.xnPbTeacherEdition.fileprovider"))//图片存储的路径
                        .countable(true)//显示数字
                        .maxSelectable(1) // 图片选择的最多数量
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//屏幕方向
                        .thumbnailScale(0.85f)// 缩略图的比例
                        .theme(R.style.Matisse_Zhihu) // 主题
                        .imageEngine(new PicassoEngine()) // 使用的图片加载引擎
                        .forResult(1); //请求码
                break;
            case R.id.btn_submit://提交测评
                // Values are trimmed, so an entry of only spaces counts as empty. The checks run
                // in the order name, sex, age, education, picture, and only the first failure
                // shows a toast.
                String name = etName.getText().toString().trim();//姓名
                String education = etEducation.getText().toString().trim();//受教育程度
                String age = etAge.getText().toString().trim();//年龄
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(mContext, "请输入您的名字");
                    return;
                }
                if (TextUtils.isEmpty(sex)) {
                    ToastUtils.showToast(mContext, "请选择您的性别");
                    return;
                }
                if (TextUtils.isEmpty(age)) {
                    ToastUtils.showToast(mContext, "请输入您的年龄");
                    return;
                }
                if (TextUtils.isEmpty(education)) {
                    ToastUtils.showToast(mContext, "请选择您的文化程度");
                    return;
                }
                // img is filled only after the upload reply, so tapping submit while compression
                // or upload is still running shows the upload prompt.
                if (TextUtils.isEmpty(img)) {
                    ToastUtils.showToast(mContext, "请上传图片");
                    return;
                }
                submit(name, age, education);
                break;
        }
    }

    /**
     * 提交测评
     *
     * @param name      姓名
     * @param age       年龄
     * @param education 文化程度
     */
    private void submit(String name, String age, String education) {
        // Education goes out under the key "level" and the picture URL under "imgurl"; the user id
        // comes from shared preferences.
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("userId", SharedPreferencesUtils.getUserId(mContext));
        hashMap.put("name", name);
        hashMap.put("sex", sex);
        hashMap.put("age", age);
        hashMap.put("level", education);
        hashMap.put("imgurl", img);//图片网络地址
        String json = new JSONObject(hashMap).toString();
        // The flag "SubmitAssessDraw" selects the reply branch in flush.
        HttpUtil.loadOk(this, "https://www.app.example/api/school/addReview", json, this, "SubmitAssessDraw", true);
    }

    /**
     * 上传图片
     */
    private void uploadImg() {
        // Sends the file list (by then the compressed copy); the reply is handled in flush under
        // "GetImgFile".
        HttpUtil.loadOk(this, "https://www.app.example/api/common/upload", this, "GetImgFile", image);

    }

    /**
     * 获取测评介绍
     */
    private void getData() {
        // The map is empty, so the request body is just "{}".
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        String json = new JSONObject(hashMap).toString();
        HttpUtil.loadOk(this, "https://www.app.example/api/schoolReview/getContent", json, this, "GetAssessDraw", true);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetAssessDraw"://测评介绍
                // The style block stretches the body to full width and scales any image down to
                // the WebView width before the server HTML is shown.
                AssessDrawIntroRoot assessDrawIntroRoot = JSON.parseObject(json, AssessDrawIntroRoot.class);
                String d = "<style type=\"text/css\"> body {width: 100%;margin:0;padding:0;}" +
                        "img{max-width:100%!important;height:auto!important;}</style>" +
                        assessDrawIntroRoot.getData().getContent();
                web.loadDataWithBaseURL(null, d, "text/html", "UTF-8", null);
                break;
            case "GetImgFile"://获取图片的返回值
                ImgFileRoot imgFileRoot = JSON.parseObject(json, ImgFileRoot.class);
                // The reply's data is the picture URL: it is kept for submit and shown as a
                // preview in ivImg.
                img = imgFileRoot.getData();
                ImgUtils.loaderSquare(mContext, img, ivImg);
                break;
            case "SubmitAssessDraw"://绘画测评提交的返回值
                // Only the popup is shown here; the form keeps its values.
                PopupSubmitDraw popupSubmitDraw = new PopupSubmitDraw(this, R.layout.activity_home_assess_draw, "提交成功，点击页面右上角图标可查看测评报告");
                popupSubmitDraw.onStart();
                break;
        }
    }

    //---------------------------------------上传图片--------------------------------------------------------
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick fails the RESULT_OK test and leaves the earlier picture and img
        // untouched.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            List<String> pathList = Matisse.obtainPathResult(data);//选择图片
            String path = pathList.get(0);
            image.clear();
            image.add(new File(path));
            // Cleared so the URL of the previous picture cannot be submitted with the new one
            // while the new upload is pending.
            img = null;
            lubanImg();//调用鲁班 压缩图片
        }
    }


    /**
     * 图片压缩
     */
    public void lubanImg() {
        // The output folder on external storage is created first because Luban writes the
        // compressed file into it.
        File targetFile = new File(Environment.getExternalStorageDirectory() + "/xnPbTeacherEdition/");
        if (!targetFile.exists()) {
            targetFile.mkdirs();
        }
        //图片压缩
        Luban.with(this)
                .load(image)
                .ignoreBy(100)
                .setTargetDir(Environment.getExternalStorageDirectory() + "/xnPbTeacherEdition/")
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and paths ending in ".gif" (in any letter case) are excluded
                        // from compression.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        //返回值，压缩后的图片
                        image.clear();
                        image.add(file);
                        uploadImg();//上传图片
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("mCamera", "onError-------e------------" + e);
                        // No upload happens on failure, so img stays null and submit stays blocked
                        // until a new picture is chosen.
                        ToastUtils.showToast(mContext, "图片过大，请重新拍照");
                    }
                }).launch();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(String word) {
        // Only "submitDraw" closes the screen; other strings are ignored.
        switch (word) {
            case "submitDraw": //绘画评测
                finish();
                break;
        }

    }


}
