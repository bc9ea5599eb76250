/*
 * Shows one child's profile, loaded by the "id" extra, and lets the user replace the child's
 * avatar through a chain of asynchronous steps. Tapping the image opens Matisse for a single JPEG
 * or PNG (camera allowed), but only when the camera and write permission checks pass.
 * onActivityResult puts the chosen path into image, and lubanImg compresses it into a folder on
 * external storage. The compressed file replaces the original and is sent by uploadImg; the
 * "GetImgFile" reply supplies the stored image reference in img, and updateChild sends it with
 * childId. The "UpdateChildData" reply shows the new picture, posts "userChild" and "childSel",
 * and closes the screen.
 */
package com.example.xnPbTeacherEdition.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.ChildMsgRoot;
import com.example.xnPbTeacherEdition.root.ImgFileRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.Power;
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
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

//孩子信息
public class MineChildMsgActivity extends BaseActivity {
    private TextView tvCity;
    private TextView tvScrool;
    private TextView tvGrage;
    private TextView tvFather;
    private TextView tvMother;
    private TextView tvOther;
    private EditText etBirthday;
    private EditText etName;
    private LinearLayout llCity;
    private LinearLayout llScrool;
    private LinearLayout llGrade;
    private Button btnSubmit;
    private ImageView ivImg;
    /**
     * Working list passed first to Luban and then to the upload call; each step clears it before
     * adding one file, so only the latest picture is sent.
     */
    private ArrayList<File> image;
    /**
     * Avatar reference: set from the loaded profile when present, replaced by the upload result,
     * and sent by updateChild.
     */
    private String img;
    /**
     * Read from the "id" extra; when it is empty no profile is loaded.
     */
    private String childId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_child_msg);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }

    public static MineChildMsgActivity newInstance() {
        return new MineChildMsgActivity();
    }

    private void init() {
        childId = getIntent().getStringExtra("id");
        setBtnBackEnable();
        setTitleTxt("孩子信息");
        tvCity = findViewById(R.id.tv_city);
        tvScrool = findViewById(R.id.tv_scrool);
        tvGrage = findViewById(R.id.tv_grade);
        tvFather = findViewById(R.id.tv_father);
        tvMother = findViewById(R.id.tv_mother);
        tvOther = findViewById(R.id.tv_other);
        etBirthday = findViewById(R.id.et_birthday);
        etName = findViewById(R.id.et_name);
        llCity = findViewById(R.id.ll_city);
        llScrool = findViewById(R.id.ll_scrool);
        llGrade = findViewById(R.id.ll_grade);
        btnSubmit = findViewById(R.id.btn_submit);
        ivImg = findViewById(R.id.iv_img);
        llCity.setOnClickListener(this);
        llScrool.setOnClickListener(this);
        llGrade.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        ivImg.setOnClickListener(this);
        image = new ArrayList<>();
        // Skips the profile request when no id was passed, leaving every field blank.
        if (!TextUtils.isEmpty(childId)) {
            getChildMsg();
        }
    }

    @Override
    public void onClick(View v) {
        Tools.closeJp(this);
        int id = v.getId();
        if (id == R.id.iv_img) {
            //选择或拍摄照片
            if (Power.getCameraPower(this) && Power.getWritePower(this)) {
                // Request code 1 matches the check in onActivityResult, and maxSelectable(1) means
                // the result holds one path; camera shots are saved through the app's file
                // provider authority.
                Matisse.from(this)
                        .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                        .capture(true)
                        .captureStrategy(new CaptureStrategy(true, "com.example.xnPbTeacherEdition.fileprovider"))
                        .countable(true)
                        .maxSelectable(1)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)
                        .theme(R.style.Matisse_Zhihu)
                        .imageEngine(new PicassoEngine())
                        .forResult(1);
            }
        }
    }

    private void getChildMsg() {
        Map<String, String> param = new HashMap<>();
        param.put("studentId", childId);
        HttpUtil.loadOk(this, "https://www.service.example/api/memberUser/getStudentInfo", new JSONObject(param).toString(), this, "GetChildData", true);
    }

    private void updateChild() {
        Map<String, String> param = new HashMap<>();
        param.put("studentId", childId);
        // img by now holds the reference returned by the upload in the "GetImgFile" case.
        param.put("avator", img);
        HttpUtil.loadOk(this, "https://www.service.example/api/memberUser/updateStudentAvator", new JSONObject(param).toString(), this, "UpdateChildData", true);
    }

    private void uploadImg() {
        // Sends the file list in image instead of a JSON body; the "GetImgFile" tag routes the
        // reply to flush.
        HttpUtil.loadOk(this, "https://www.service.example/api/common/upload", this, "GetImgFile", image);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A resultCode of -1 is Activity.RESULT_OK, so a cancelled picker leaves image and img
        // unchanged.
        if (requestCode == 1 && resultCode == -1) {
            List<String> strings = Matisse.obtainPathResult(data);
            // Only the first path is taken, which matches the single selection allowed by the
            // picker.
            String child = strings.get(0);
            image.clear();
            image.add(new File(child));
            // Compression runs asynchronously and its success callback continues the chain to the
            // upload.
            lubanImg();
        }
    }

    @Override
    public void flush(String result, String tag) {
        super.flush(result, tag);
        switch (tag) {
            case "GetImgFile":
                ImgFileRoot fileRoot = JSON.parseObject(result, ImgFileRoot.class);
                // The returned reference is passed straight on to updateChild, which saves it as
                // the child's avatar.
                img = fileRoot.getData();
                //修改孩子头像
                updateChild();
                break;
            case "GetChildData":
                ChildMsgRoot childMsgRoot = JSON.parseObject(result, ChildMsgRoot.class);
                // The picture is loaded and img set only for a non-empty avatar; otherwise img
                // keeps its previous value.
                if (!TextUtils.isEmpty(childMsgRoot.getData().getAvator())) {
                    ImgUtils.loaderSquare(mContext, childMsgRoot.getData().getAvator(), ivImg);
                    img = childMsgRoot.getData().getAvator();
                }
                etName.setText(childMsgRoot.getData().getName());
                etBirthday.setText(childMsgRoot.getData().getBirthday());
                tvCity.setText(childMsgRoot.getData().getAddress());
                tvScrool.setText(childMsgRoot.getData().getSchoolName());
                tvGrage.setText(childMsgRoot.getData().getClassName());
                tvFather.setText(childMsgRoot.getData().getPhone_baba());
                tvMother.setText(childMsgRoot.getData().getPhone_mama());
                tvOther.setText(childMsgRoot.getData().getPhone_jhr());
                break;
            case "UpdateChildData":
                ToastUtils.showToast(mContext, "修改成功");
                // Shows the uploaded picture before the screen closes below.
                ImgUtils.loaderSquare(mContext, img, ivImg);
                // "userChild" makes the child list screen reload, and "childSel" is the same event
                // that screen posts when the current child changes.
                EventBus.getDefault().post("userChild");
                EventBus.getDefault().post("childSel");
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 压缩照片并上传
     */
    public void lubanImg() {
        // The folder is created first because Luban writes the compressed file into it.
        File file1 = new File(Environment.getExternalStorageDirectory() + "/xnPbTeacherEdition/");
        if (!file1.exists()) {
            file1.mkdirs();
        }
        Luban.with(MineChildMsgActivity.this)
                .load(image)
                .ignoreBy(100)
                .setTargetDir(Environment.getExternalStorageDirectory() + "/xnPbTeacherEdition/")
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Only non-empty paths that do not end in ".gif" (in any case) are
                        // compressed.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        image.clear();
                        // The compressed file replaces the original so the upload sends the
                        // smaller file.
                        image.add(file);
                        Log.e("mCamera", "image-------chenggong------------" + image.size() + "-------" + file.length());
                        //上传照片
                        uploadImg();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        Log.e("mCamera", "onError-------e------------" + e);
                        // On failure the chain stops here and nothing is uploaded.
                        ToastUtils.showToast(mContext, "图片过大，请重新拍照");
                    }
                }).launch();
    }

}
