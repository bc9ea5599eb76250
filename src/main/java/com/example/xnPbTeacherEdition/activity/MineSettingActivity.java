/*
 * Runs the settings screen for the signed-in user. It shows the avatar, name and app version from
 * a profile passed in the intent, sends each row tap to another screen or to an edit flow, and
 * reacts to strings posted on EventBus. An avatar change goes through four steps: the picker
 * result feeds lubanImg, the compressed file goes to the upload endpoint, and the returned image
 * reference is saved through editUser. A name change goes straight to editUser. Every request
 * reports back through flush with a string tag, and userNameNew and userImgNew carry the pending
 * value from the request to its response.
 */
package com.example.xnPbTeacherEdition.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.popup.MineNickInputDialog;
import com.example.xnPbTeacherEdition.popup.PopupLogout;
import com.example.xnPbTeacherEdition.root.ImgFileRoot;
import com.example.xnPbTeacherEdition.root.MineRoot;
import com.example.xnPbTeacherEdition.utils.ActivityCollector;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.Power;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.example.xnPbTeacherEdition.utils.Tools;
import com.google.android.material.bottomsheet.BottomSheetDialog;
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
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class MineSettingActivity extends BaseActivity {

    /**
     * Profile shown on screen. It comes from the "bean" intent extra, may be null, and is replaced
     * whenever a GetMineMsg response arrives.
     */
    private MineRoot.DataBean mineRoot;
    private TextView tvUserPhone, tvUserName, tvCode, tvPwd;
    private LinearLayout llUserImg, llUserPhone, llUserName, llUserPwd, llAddress, llChild, llCancel,
            llTip, llSuggest, llAbout;
    private Button btnLogout;
    private ImageView ivUserImg;
    private MineNickInputDialog nickInputDialog;
    /**
     * Holds the single picked photo and then its compressed copy; both the Luban load and
     * uploadImg() read this list.
     */
    private ArrayList<File> image;
    private BottomSheetDialog bsdName;
    private EditText etUserName;
    /**
     * Values sent to editUser but not yet confirmed. flush reads them when UpdateMineName or
     * UpdateMineImg returns, so they must be set before changeData is called.
     */
    private String userNameNew, userImgNew;
    private Uri imageUri;
    /**
     * Request codes for onActivityResult. A result for 1001 uploads the file at imgPath; it is
     * separate from the picker's request code 1.
     */
    private int SHOW_PICTURE = 1001, CUT_PICTURE = 1002;
    private String imgPath = Environment.getExternalStorageDirectory() + "/output_image.png";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_setting);
        StatusBarUtil.StatusBarLightMode(this);
        // Registration here is paired with the unregister in onDestroy, so event receives posted
        // strings only while this screen exists.
        EventBus.getDefault().register(this);
        init();
        initDialog();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("设置");

        // Null when the caller passes no "bean". The block below then leaves the version, avatar
        // and name views as the layout defines them.
        mineRoot = (MineRoot.DataBean) getIntent().getSerializableExtra("bean");
        image = new ArrayList<>();

        llUserImg = findViewById(R.id.ll_user_img);
        llUserPhone = findViewById(R.id.ll_user_phone);
        llUserName = findViewById(R.id.ll_user_name);
        llUserPwd = findViewById(R.id.ll_user_pwd);
        llAddress = findViewById(R.id.ll_address);
        llChild = findViewById(R.id.ll_child);
        llCancel = findViewById(R.id.ll_cancel);
        llTip = findViewById(R.id.ll_tip);
        llSuggest = findViewById(R.id.ll_suggest);
        llAbout = findViewById(R.id.ll_about);
        btnLogout = findViewById(R.id.btn_logout);

        tvUserPhone = findViewById(R.id.tv_user_phone);
        tvUserName = findViewById(R.id.tv_user_name);
        tvCode = findViewById(R.id.tv_code);
        tvPwd = findViewById(R.id.tv_pwd);
        ivUserImg = findViewById(R.id.iv_user_img);

        if (mineRoot != null) {
            tvCode.setText(getAppVersionName(mContext));
            ImgUtils.loaderSquare(mContext, mineRoot.getAvator(), ivUserImg);
            tvUserName.setText(mineRoot.getName());
        }

        // llUserPhone gets no listener, so the phone row only displays the number written by the
        // "userPhone" event.
        llUserImg.setOnClickListener(this);
        llUserName.setOnClickListener(this);
        llUserPwd.setOnClickListener(this);
        llAddress.setOnClickListener(this);
        llChild.setOnClickListener(this);
        llCancel.setOnClickListener(this);
        llTip.setOnClickListener(this);
        llSuggest.setOnClickListener(this);
        llAbout.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
    }

    /**
     * Builds a bottom-sheet name editor. Its submit view reaches onClick as tv_name_submit, and a
     * touch outside the sheet dismisses it.
     */
    private void initDialog() {
        bsdName = new BottomSheetDialog(this);
        bsdName.setCanceledOnTouchOutside(true);
        LinearLayout llInflate = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_name, null);
        etUserName = llInflate.findViewById(R.id.et_dialog_user_name);
        llInflate.findViewById(R.id.tv_name_submit).setOnClickListener(this);

        bsdName.setContentView(llInflate);
    }

    @Override
    public void onClick(View view) {
        Tools.closeJp(this);
        switch (view.getId()) {
            case R.id.ll_user_img:
                // Both permission checks must return true, or the tap does nothing further here.
                // The picker allows one JPEG or PNG, with camera capture through the app's file
                // provider, and its request code 1 is matched in onActivityResult.
                if (Power.getCameraPower(this) && Power.getWritePower(this)) {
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
                break;
            case R.id.ll_user_name:
                initInputTextMsgDialog();
                break;
            case R.id.ll_user_pwd:
                SkipUtils.toUpdatePwdActivity(this);
                break;
            case R.id.ll_address:
                SkipUtils.toShopAreaActivity(this, false);
                break;
            case R.id.ll_child:
                SkipUtils.toMineChildActivity(this, false);
                break;
            case R.id.ll_cancel:
                SkipUtils.toMineCancelActivity(this);
                break;
            case R.id.ll_tip:
                SkipUtils.toMyWebActivity(this, "https://www.school-app.example/api/privacy.html", "用户协议及隐私政策");
                break;
            case R.id.ll_suggest:
                SkipUtils.toMineSuggestActivity(this);
                break;
            case R.id.ll_about:
                SkipUtils.toMineAboutActivity(this);
                break;
            case R.id.btn_logout:
                new PopupLogout(this, R.layout.activity_mine_setting).onStart();
                break;
            case R.id.tv_name_submit:
                // The text is trimmed, so "  abc " is sent as "abc", and text made only of spaces
                // becomes empty and is rejected with a toast.
                userNameNew = etUserName.getText().toString().trim();
                if (TextUtils.isEmpty(userNameNew)) {
                    ToastUtils.showToast(mContext, "昵称不能为空");
                } else {
                    changeData("Name", userNameNew);
                    // The sheet closes as soon as the request is sent; the name label changes only
                    // when UpdateMineName comes back.
                    bsdName.cancel();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // With maxSelectable(1) the result holds one path, read at index 0. The list is
            // cleared first so an earlier pick is not uploaded again.
            List<String> mSelected = Matisse.obtainPathResult(data);
            image.clear();
            image.add(new File(mSelected.get(0)));
            lubanImg();
        } else if (requestCode == SHOW_PICTURE && resultCode == RESULT_OK) {
            uploadImg(imgPath);
        }
    }

    /**
     * Uploads a single file by path. The reply reaches flush as GetImgFile, the same tag the list
     * form below uses, so both lead to changeData("Img").
     */
    private void uploadImg(String path) {
        HttpUtil.loadOk(this, "https://www.school-app.example/api/common/upload",
                this, "GetImgFile", path, true);
    }

    private void uploadImg() {
        HttpUtil.loadOk(this, "https://www.school-app.example/api/common/upload",
                this, "GetImgFile", image);
    }

    //获取个人信息
    private void initData() {
        // Fetches the profile for the stored user id. It is called when event receives
        // "mineAccountNum", and the reply redraws the avatar and name through GetMineMsg.
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        HttpUtil.loadOk(this, "https://www.school-app.example/api/member/getMemberCenter",
                new JSONObject(map).toString(), this, "GetMineMsg", true);
    }

    /**
     * 图片压缩
     */
    public void lubanImg() {
        // The target folder is created first because Luban writes its output there.
        File file = new File(Environment.getExternalStorageDirectory() + "/xnPbTeacherEdition/");
        if (!file.exists()) {
            file.mkdirs();
        }
        Luban.with(this)
                .load(image) //传人要压缩的图片列表
                .ignoreBy(100)  //忽略不压缩图片的大小
                .setTargetDir(Environment.getExternalStorageDirectory() + "/xnPbTeacherEdition/")  //设置压缩后文件存储位置
                .filter(new CompressionPredicate() {    //设置不压缩的过滤规则
                    @Override
                    public boolean apply(String path) {
                        // Returns true for files that should be compressed. An empty path, or one
                        // ending in .gif in any letter case such as "A.GIF", returns false and is
                        // left as it is.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Swaps the original for the compressed file so uploadImg() sends the
                        // smaller copy. With one input file this runs once and starts one upload.
                        image.clear();
                        image.add(file);
                        Log.e("mCamera", "image-------chenggong------------" + image.size() + "-------" + file.length());
                        uploadImg();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("mCamera", "onError-------e------------" + e);
                        // On failure nothing is uploaded and the avatar stays as it was.
                        ToastUtils.showToast(mContext, "图片过大，请重新拍照");
                    }
                }).launch();
    }

    /**
     * 修改信息
     */
    private void changeData(String keyName, String changeData) {
        // "Img" adds avator and "Name" adds name; any other key sends only userId. The tag is
        // "UpdateMine" plus keyName, so "Img" yields "UpdateMineImg", which is a case flush
        // handles.
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        if (keyName.equals("Img")) {
            map.put("avator", changeData);
        }
        if (keyName.equals("Name")) {
            map.put("name", changeData);
        }
        HttpUtil.loadOk(this, "https://www.school-app.example/api/member/editUser",
                new JSONObject(map).toString(), this, "UpdateMine" + keyName, true);
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        switch (tag) {
            case "GetMineMsg":
                // Replaces the held profile with the server copy, then redraws the avatar and name
                // from it.
                mineRoot = JSON.parseObject(json, MineRoot.class).getData();
                ImgUtils.loaderSquare(mContext, mineRoot.getAvator(), ivUserImg);
                tvUserName.setText(mineRoot.getName());
                break;
            case "GetImgFile":
                ImgFileRoot imgFileRoot = JSON.parseObject(json, ImgFileRoot.class);
                // The response's data is the uploaded image reference. It is saved to the profile
                // as avator, and userImgNew keeps it for the UpdateMineImg case.
                userImgNew = imgFileRoot.getData();
                changeData("Img", userImgNew);
                break;
            case "UpdateMineImg":
                ImgUtils.loaderSquare(mContext, userImgNew, ivUserImg);
                // "userMsg" tells other subscribers that the profile changed; event in this class
                // does not handle that string.
                EventBus.getDefault().post("userMsg");
                break;
            case "UpdateMineName":
                ToastUtils.showToast(mContext, "昵称修改成功");
                EventBus.getDefault().post("userMsg");
                tvUserName.setText(userNameNew);
                // mineRoot is null when the screen opened without a "bean" extra.
                if (mineRoot != null) {
                    mineRoot.setName(userNameNew);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 显示输入name的dialog
     */
    private void initInputTextMsgDialog() {
        // Drops any earlier dialog and nulls the field, so the check below always passes and each
        // call builds a fresh dialog and listener.
        dismissInputDialog();
        if (null == nickInputDialog) {
            nickInputDialog = new MineNickInputDialog(this, R.style.dialog_center);
            nickInputDialog.setmOnTextSendListener(new MineNickInputDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String msg) {
                    // The text is sent as given; on success, flush shows it in tvUserName.
                    userNameNew = msg;
                    changeData("Name", userNameNew);
                }

                @Override
                public void dismiss() {

                }
            });
        }
        showInputTextMsgDialog();
    }

    /**
     * 关闭弹窗
     */
    private void dismissInputDialog() {
        if (nickInputDialog != null) {
            if (nickInputDialog.isShowing()) {
                nickInputDialog.dismiss();
            }
            // cancel runs even when the dialog was not showing, before the reference is released.
            nickInputDialog.cancel();
            nickInputDialog = null;
        }
    }

    private void showInputTextMsgDialog() {
        nickInputDialog.show();
    }

    @Subscribe
    public void event(String msg) {
        switch (msg) {
            case "userPhone":
                Log.e("event", "绑定手机号--------------");
                tvUserPhone.setText(SharedPreferencesUtils.getUserPhone(mContext));
                break;
            case "userLogout":
                Log.e("event", "退出登录设置--------------");
                // Logout blanks the stored user id, identity, phone and password. It then finishes
                // every activity tracked by ActivityCollector and opens LoginIdentityActivity in a
                // new task.
                SharedPreferencesUtils.saveUserId(mContext, "");
                SharedPreferencesUtils.saveIdentity(mContext, "");
                SharedPreferencesUtils.saveUserPhone(mContext, "");
                SharedPreferencesUtils.saveUserPwd(mContext, "");
                if (ActivityCollector.activitys.size() > 0) {
                    ActivityCollector.finishAll();
                }

                Intent intent = new Intent(mContext, LoginIdentityActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case "mineAccountNum":
                initData();
                break;
        }
    }
}
