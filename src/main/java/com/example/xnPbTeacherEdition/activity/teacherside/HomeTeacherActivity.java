/*
 * Hosts the teacher's two-tab home screen. It swaps a home fragment and a mine fragment into one
 * container and tracks the visible tab in temp_position_index. On creation it sends a home-page
 * request and a version request through HttpUtil, whose responses return to flush by tag. When the
 * server version code is newer, an update dialog either installs a signature-checked APK already
 * on disk or downloads one with DownloadManager, polls its progress on a worker thread and
 * installs when the completion broadcast for that download id arrives. A centre button opens a
 * bottom sheet that leads to the PictureSelector camera or gallery, and picked media go to a
 * publishing screen.
 */
package com.example.xnPbTeacherEdition.activity.teacherside;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.activity.HomeActivity;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.fragment.teacher.TeacherHomeFragment;
import com.example.xnPbTeacherEdition.fragment.teacher.TeacherMineFragment;
import com.example.xnPbTeacherEdition.root.TeacherHomeRoot;
import com.example.xnPbTeacherEdition.root.newdata.VersionBean;
import com.example.xnPbTeacherEdition.utils.AppUtils;
import com.example.xnPbTeacherEdition.utils.GlideEngine;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.widget.TabRadioButton;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.CustomDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;
import com.tencent.bugly.beta.ui.UILifecycleListener;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Overrides BaseActivity's flush and onClick, and passes itself to HttpUtil.loadOk as the target
 * that receives network responses.
 */
public class HomeTeacherActivity extends BaseActivity {
    private static final String TAG = HomeTeacherActivity.class.getSimpleName() + "--Demo";
    private RadioGroup mNavGroup;
    private TabRadioButton navHome;
    private TabRadioButton navMine;
    private ImageButton navRelease;
    /**
     * Each tab change starts a new transaction, stores it here and commits it at once; a
     * transaction is never reused.
     */
    private FragmentTransaction mTransaction;
    /**
     * Both fragments are created once in init and reused on every tab switch, so replace swaps the
     * same instances back in.
     */
    private TeacherHomeFragment teacherHomeFragment;
    private TeacherMineFragment teacherMineFragment;
    /**
     * Indexed by temp_position_index: entry 0 is the home tab and entry 1 is the mine tab,
     * matching the values init and switchView assign.
     */
    private TabRadioButton[] bottomRadios;
    private int flag;
    /**
     * Holds -1 until a tab is chosen; init and switchView set it to 0 or 1, and switchView reads
     * it to skip replacing the fragment already shown.
     */
    private int temp_position_index = -1;
    /**
     * Filled by the CheckVersion response; the upgrade dialog listener in setUpgradeUi reads it,
     * so that response must have arrived before the listener runs.
     */
    private VersionBean versionRoot;
    private Dialog updateDialog;       //版本更新提示框
    private String downloadLink;      //获取到服务指定的下载链接
    /**
     * Version label placed in the update dialog text; stays empty until a CheckVersion response
     * with a non-empty download link arrives.
     */
    private String versionString = "";
    private boolean mustUpdate = true;   //是否靠强制升级功能
    /**
     * Class name taken from the GetHomeDataT response in flush.
     */
    private String className;
    private boolean isShowDialog;     //是否已提示开始下载

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_teacher);
        // getData only sends the request here; its result comes back later through flush,
        // independent of the init steps that follow.
        getData();
        init();
        // Must run after init, because it indexes bottomRadios with the temp_position_index that
        // init sets from the flag extra.
        setBottomSelected();
        getVersion();
        initPermissions();
    }

    private void init() {
        setSwipeBackEnable(false);
        mNavGroup = (RadioGroup) findViewById(R.id.id_navcontent);
        navHome = (TabRadioButton) findViewById(R.id.nav_home);
        navMine = (TabRadioButton) findViewById(R.id.nav_mine);
        navRelease = (ImageButton) findViewById(R.id.nav_release);
        navRelease.setOnClickListener(this);
        teacherHomeFragment = TeacherHomeFragment.newInstance();
        teacherMineFragment = TeacherMineFragment.newInstance();

        // The caller picks the opening tab with the flag extra; a missing extra defaults to 0, the
        // home tab. Values other than 0 or 1 show no fragment and leave temp_position_index at -1.
        flag = getIntent().getIntExtra("flag", 0);

        bottomRadios = new TabRadioButton[]{navHome, navMine};
        if (flag == 0) {
            mTransaction = getSupportFragmentManager().beginTransaction();
            mTransaction.replace(R.id.id_fragment_content, teacherHomeFragment);
            mTransaction.commit();

            temp_position_index = 0;
        } else if (flag == 1) {
            mTransaction = getSupportFragmentManager().beginTransaction();
            mTransaction.replace(R.id.id_fragment_content, teacherMineFragment);
            mTransaction.commit();
            temp_position_index = 1;
        }

    }
    private void initPermissions() {
        // All three permissions are requested in one call; the callback reports whether every one
        // was granted, or whether some were denied permanently.
        XXPermissions.with(this)
                .permission(Permission.RECORD_AUDIO)
                .permission(Permission.READ_EXTERNAL_STORAGE)
                .permission(Permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            Log.e(TAG, "onGranted: 获取权限成功");
                        } else {
                            Log.e(TAG, "onGranted: 未全部获取");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // When never is true the system will not prompt again, so the only way to
                        // grant the denied permissions is the app's settings page opened below.
                        if (never) {
                            Log.e(TAG, "被永久拒绝授权，请手动授予录音权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(HomeTeacherActivity.this, permissions);
                        } else {
                            Log.e(TAG, "获取录音权限失败");
                        }
                    }
                });
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // BaseActivity's onClick runs first; only the release button is handled here and other ids
        // fall through.
        switch (v.getId()) {
            case R.id.nav_release:
                // 弹框询问拍摄上传视频或者从相册获取视频
                showReleaseDynamicDialog();
                break;
            default:
                break;
        }
    }
    private void showReleaseDynamicDialog() {
        // The sheet spans the full width, sits at the bottom and cannot be cancelled, so only its
        // three views close it; each one dismisses the dialog after acting.
        CustomDialog.build(this, R.layout.popupwindow_release, new CustomDialog.OnBindView() {
            @Override
            public void onBind(final CustomDialog dialog, View v) {
                TextView tv_release_take_photo = (TextView) v.findViewById(R.id.tv_release_take_photo);
                TextView tv_release_take_video = (TextView) v.findViewById(R.id.tv_release_take_video);
                Button btn_release_cancel = v.findViewById(R.id.btn_release_cancel);
                btn_release_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.doDismiss();
                    }
                });
                // The take_photo view launches the camera recorder, while the take_video view
                // below launches the gallery picker.
                tv_release_take_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //拍摄上传
                        openCameraRecord();
                        dialog.doDismiss();
                    }
                });
                tv_release_take_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectLocalPhotoAlbum();
                        dialog.doDismiss();
                    }
                });
            }
        }).setCustomLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                .setAlign(BaseDialog.ALIGN.BOTTOM)
                .setCancelable(false).setFullScreen(false)
                .show();
    }

    /**
     * Both this and selectLocalPhotoAlbum report back through onActivityResult with
     * PictureConfig.CHOOSE_REQUEST, so their results are handled identically. Camera mode accepts
     * any media type, up to 9 images or exactly one video, and closeAndroidQChangeVideoWH receives
     * true only below Android Q.
     */
    private void openCameraRecord() {
        // 打开相机 录制视频
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofAll())// 全部
                .theme(R.style.picture_WeChat_style)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 支持屏幕旋转
                .isNotPreviewDownload(true)// 预览图片长按是否可以下载 默认false
                .isCamera(false)// 是否显示拍照按钮
                .isUseCustomCamera(true)//游览模式是否以自定义相机（CameraX）
                .maxSelectNum(9)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .maxVideoSelectNum(1) // 视频最大选择数量
                .minVideoSelectNum(1) // 视频最小选择数量
                .previewVideo(true)// 是否可预览视频
                .previewImage(true)// 是否可预览图片
                .videoQuality(0)//视频质量 [0|1]
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q()) //  如果Android Q版本则不需要调用此方法
                .isWithVideoImage(false)
                .imageEngine(GlideEngine.createGlideEngine())
                .isAndroidQTransform(true)// 是否需要处理Android Q 拷贝至应用沙盒的操作
                .isCompress(true)// 是否压缩
                .compressQuality(85)// 图片压缩后输出质量
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    /**
     * Gallery mode accepts any media type, from 1 to 18 images or exactly one video, with
     * compression enabled and 85 as the last compressQuality passed to the builder.
     */
    private void selectLocalPhotoAlbum() {
        // 相册选择视频
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAll())// 全部
                .theme(R.style.picture_default_style)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 支持旋转
                .isNotPreviewDownload(true)//是否显示预览页下载选项
                .isCamera(false)// 是否显示拍照按钮
                .maxSelectNum(18)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .maxVideoSelectNum(1) // 视频最大选择数量
                .minVideoSelectNum(1) // 视频最小选择数量
                .previewVideo(true)// 是否可预览视频
                .previewImage(true)// 是否可预览图片
                .compressQuality(8)
                .videoQuality(8)//视频质量
                .isWithVideoImage(false)
                .imageEngine(GlideEngine.createGlideEngine())
                .isCompress(true)// 是否压缩
                .compressQuality(85)// 图片压缩后输出质量
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 下面方法是底部导航栏增加的方法。恢复选中的图标和参数
     */
    public void setBottomSelected() {
        // Checks the radio button of the tab that init placed, so the bar matches the visible
        // fragment; temp_position_index must be 0 or 1 here.
        bottomRadios[temp_position_index].setChecked(true);
    }

    /**
     * 下面方法是底部导航栏。增加的方法。切换导航栏fragment所需方法
     */
    public void switchView(View view) {
        // Picking the tab that is already shown only reassigns the index, which avoids a redundant
        // fragment replace and keeps the fragment's state.
        switch (view.getId()) {
            case R.id.nav_home:/*首页*/
                if (temp_position_index != 0) {
                    mTransaction = getSupportFragmentManager().beginTransaction();
                    mTransaction.replace(R.id.id_fragment_content, teacherHomeFragment);
                    mTransaction.commit();
                }
                temp_position_index = 0;
                break;
            case R.id.nav_mine:/*我的*/
                if (temp_position_index != 1) {
                    mTransaction = getSupportFragmentManager().beginTransaction();
                    mTransaction.replace(R.id.id_fragment_content, teacherMineFragment);
                    mTransaction.commit();
                }
                temp_position_index = 1;
                break;
            default:
                break;
        }

    }

    private void getData() {
        //		获取老师首页
        Map<String, Object> parameter = new HashMap<>();
        // Teacher and class IDs are read from SharedPreferences and posted as a JSON body built
        // from this map.
        parameter.put("teacherId", SharedPreferencesUtils.getUserId(mContext));
        parameter.put("classId", SharedPreferencesUtils.getClassId(mContext));
        Log.e("Demo", "getData: 时获取 sharedID" + SharedPreferencesUtils.getClassId(mContext));
        // The tag GetHomeDataT is how flush recognizes the response to this request.
        HttpUtil.loadOk(this, "https://www.app-backend.example/api/schoolTeacher/homePage",
                new JSONObject(parameter).toString(), HomeTeacherActivity.this, "GetHomeDataT", true);
    }

    private void getVersion() {
        //获取版本
        HttpUtil.loadOk(this, "https://www.app-backend.example/api/schoolAdvice/getVersion", HomeTeacherActivity.this, "CheckVersion");
    }

    /**
     * 重写父类方法，监听接口请求
     */
    @Override
    public void flush(String result, String tag) {
        super.flush(result, tag);
        // Each case must match a tag passed to HttpUtil.loadOk; unknown tags are ignored after
        // BaseActivity's flush has run.
        switch (tag) {
            case "CheckVersion":    //获取版本更新信息
                // Parsing assumes the response carries a data object; the parsed bean is kept in
                // versionRoot for setUpgradeUi's listener.
                versionRoot = JSON.parseObject(result, VersionBean.class);
                Log.e("GetVersion==", AppUtils.getVersionCode(HomeTeacherActivity.this) + "");
                // This link is what DownloadNewApk later parses into the DownloadManager request
                // URI.
                downloadLink = versionRoot.getData().getAnUrl();
                Log.i(TAG, "flush: --------------------------" + downloadLink);
                // 判断本地版本是否和最新版本一致，若不一致提示用户更新
                if (!TextUtils.isEmpty(downloadLink)) {
                    // 获取版本号
                    versionString = versionRoot.getData().getNumber();
                    String getStatus = versionRoot.getData().getIsUpdate();
                    int getCurrentIndex = versionRoot.getData().getCurrentIndex();
                    // An update is offered only when the server's currentIndex is greater than the
                    // installed version code: server 12 against local 11 opens the dialog, while
                    // 11 against 11 does nothing.
                    if (getCurrentIndex >
                            AppUtils.getVersionCode(HomeTeacherActivity.this)) {
                        // isUpdate arrives as a string and must parse as an integer; 1 means a
                        // forced update, and any other number means optional.
                        if (Integer.parseInt(getStatus) == 1) {
                            // 强制更新
                            showUpdateDialog(true);
                        } else {
                            // 提示更新
                            showUpdateDialog(false);
                        }
                    }

                } else {
                    // An empty download link means there is no package to offer, so only a toast
                    // is shown.
                    ToastUtils.show("没有安装包");
                }
                break;
            case "GetHomeDataT":
                className = JSON.parseObject(result, TeacherHomeRoot.class).getData().getClassName();
                break;
            default:
                break;
        }
    }

    /**
     * 版本更新提示框
     */
    private void showUpdateDialog(boolean isMustUpdate) {

        // A second CheckVersion response while the dialog is visible returns here instead of
        // stacking another dialog.
        if (updateDialog != null && updateDialog.isShowing()) {
            return;
        } else {
            updateDialog = new Dialog(this, R.style.custom_dialog);   //创建Dialog对象
            updateDialog.setOwnerActivity(this);

            //获取要用于dialog的布局
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.app_update_dialog, null);
            Button NO = (Button) view.findViewById(R.id.btn_cancel);
            Button OK = (Button) view.findViewById(R.id.btn_confirm);
            //弹窗正文
            TextView tv_version_name = (TextView) view.findViewById(R.id.tv_version_name);
            tv_version_name.setText("发现最新版本(版本号:" + versionString + ")");
            //点击取消
            NO.setOnClickListener(v -> {
                //强制更新
                if (isMustUpdate) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                } else {
                    updateDialog.dismiss();
                }

            });
            OK.setOnClickListener(v -> {
                updateDialog.dismiss();
                // 判断本地是否已有下载好的安装包
                String installFilePath = getInstallFilePath();
                File installFile = new File(installFilePath);
                // A leftover APK at the fixed path is reused only if it carries this app's package
                // name and signatures. Otherwise the file is deleted before downloading, so
                // DownloadManager writes to an empty destination.
                if (installFile.exists() && isFromSameSigner(installFilePath)) {
                    Log.i(TAG, "showUpdateDialog: 已经存在");
                    // 本地文件存在直接安装
                    installApp(installFilePath);
                } else {
                    // 本地文件不存在，重新下载
                    Log.i(TAG, "showUpdateDialog: 开始下载");
                    if (installFile.exists()) {
                        installFile.delete();
                    }
                    DownloadNewApk();
                }
            });
            updateDialog.setContentView(view);

            updateDialog.setCancelable(false);//用户不能取消
            updateDialog.setCanceledOnTouchOutside(false);//用户点击外面不能取消
            updateDialog.show();

            Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高

            int height = d.getHeight();  //得到屏幕高度
            int width = d.getWidth();    //得到屏幕宽度

            // The dialog width is five sixths of the display width, so a 1080 px wide screen gives
            // 900 px; the height wraps the content.
            updateDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth() * 5 / 6, ViewGroup.LayoutParams.WRAP_CONTENT);

        }
    }

    /**
     * 再按一次退出程序
     */
    private static Boolean isExit = false;

    /**
     * isExit is static, so the two-press window is shared by every instance of this activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is acted on; this override returns false for every key, back included.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        return false;
    }

    /**
     * 设置更新UI
     *
     * @param isShow 是否自动检查更新
     */
    public void setUpgradeUi(boolean isShow) {
        // Every Beta field is assigned before Bugly.init at the end of this method, so the
        // settings are already in place when the SDK starts.
        Beta.autoInit = true;
        Beta.autoCheckUpgrade = isShow;
        // 设置自定义升级对话框UI布局
        Beta.largeIconId = R.mipmap.logo;
        Beta.smallIconId = R.mipmap.logo;
        Beta.upgradeDialogLayoutId = R.layout.activity_home_upgrade;

        //设置自定义升级对话框生命周期回调
        final UILifecycleListener<UpgradeInfo> upgradeDialogLifecycleListener = new UILifecycleListener<UpgradeInfo>() {
            @Override
            public void onCreate(Context context, View view, UpgradeInfo upgradeInfo) {
                Log.e("GetVersion", "upgradeDialogLifecycleListener-----------------------");
                // Reads the forced flag from versionRoot; status 1 hides the cancel button and
                // relabels the confirm button, and any other status leaves the layout unchanged.
                int getStatus = Integer.parseInt(versionRoot.getData().getIsUpdate());
                if (getStatus == 1) {
                    Log.e("GetVersion", "if------getStatus==0");
                    // The buttons are found by view tag, so the custom upgrade layout must tag
                    // them beta_cancel_button and beta_confirm_button.
                    TextView cancelBtn = view.findViewWithTag("beta_cancel_button"); //idbeta_cancel_button
                    cancelBtn.setVisibility(View.GONE);

                    TextView updateBtn = view.findViewWithTag("beta_confirm_button");
                    updateBtn.setText("立即更新");
                }
            }

            @Override
            public void onStart(Context context, View view, UpgradeInfo upgradeInfo) {

            }

            @Override
            public void onResume(Context context, View view, UpgradeInfo upgradeInfo) {

            }

            @Override
            public void onPause(Context context, View view, UpgradeInfo upgradeInfo) {

            }

            @Override
            public void onStop(Context context, View view, UpgradeInfo upgradeInfo) {

            }

            @Override
            public void onDestroy(Context context, View view, UpgradeInfo upgradeInfo) {

            }
        };
        Beta.upgradeDialogLifecycleListener = upgradeDialogLifecycleListener;

        DownloadListener downloadListener = new DownloadListener() {

            @Override
            public void onReceive(DownloadTask downloadTask) {
                int savedLength = new Long(downloadTask.getSavedLength()).intValue();
                // isShowDialog lets the download-started toast appear only on the first progress
                // callback, not on every one.
                if (!isShowDialog) {
                    ToastUtils.show("已经开始下载，不要关闭APP请稍等片刻");
                    isShowDialog = true;
                }
            }


            @Override
            public void onCompleted(DownloadTask downloadTask) {

            }

            @Override
            public void onFailed(DownloadTask downloadTask, int i, String s) {
                ToastUtils.show("下载失败，请重新打开APP再次安装");
            }

        };


        Beta.downloadListener = downloadListener;

        // 设置允许显示弹窗的Activity，默认会在APP所有Activity中弹窗，若想在指定Activity弹窗，设置此项
        Beta.showInterruptedStrategy = false;
        // Adds HomeActivity to the activities where the Bugly upgrade dialog is allowed to appear.
        Beta.canShowUpgradeActs.add(HomeActivity.class);
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The 1024 check is separate from the result-code switch below; it only logs whether
        // RECORD_AUDIO is granted now.
        if (requestCode == 1024) {
            if (XXPermissions.isGrantedPermission(this, Permission.RECORD_AUDIO)) {
                Log.e(TAG, "已经赋予了录音权限");
            } else {
                Log.e(TAG, "用户没有在设置页赋予权限");
            }
        }
        // Only RESULT_OK results are handled, so a cancelled picker or camera does nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片、视频、音频选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        Log.i(TAG, "是否压缩:" + media.isCompressed());
                        Log.i(TAG, "压缩:" + media.getCompressPath());
                        Log.i(TAG, "原图:" + media.getPath());
                        Log.i(TAG, "绝对路径:" + media.getRealPath());
                        Log.i(TAG, "是否裁剪:" + media.isCut());
                        Log.i(TAG, "裁剪:" + media.getCutPath());
                        Log.i(TAG, "是否开启原图:" + media.isOriginal());
                        Log.i(TAG, "原图路径:" + media.getOriginalPath());
                        Log.i(TAG, "Android Q 特有Path:" + media.getAndroidQToPath());
                        Log.i(TAG, "宽高: " + media.getWidth() + "x" + media.getHeight());
                        Log.i(TAG, "Orientation: " + media.getOrientation());
                        Log.i(TAG, "Size: " + media.getSize());
                        Log.i(TAG, "是否压缩: " + media.isCompressed());
                        Log.i(TAG, "压缩后路径: " + media.getCompressPath());

                    }
                    SkipUtils.toTClassPublishActivity(HomeTeacherActivity.this, selectList);
                    break;
                default:
                    break;
            }

        }

    }


    /**
     * The first press arms isExit, and a Timer clears it on its own thread after 2000 ms; a second
     * press inside that window finishes the activity. Presses at 0 ms and 1500 ms exit, while
     * presses at 0 ms and 2500 ms only show the toast twice.
     */
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true; // 准备退出
            Toast.makeText(HomeTeacherActivity.this, "再按一次，退出App", Toast.LENGTH_SHORT).show();
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则初始化 isExit 值
        } else {
            finish();
        }
    }

    /**
     * 获取安装文件在本地的路径
     */
    private String getInstallFilePath() {
        // Fixed file name in the app's external Downloads folder. The download destination, the
        // reuse check and the install all derive from this one path, so they must stay identical.
        String savePath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/";
        Log.e(TAG, "getInstallFilePath: " + savePath + "app_release.apk");
        return savePath + "app_release.apk";
    }

    /**
     * 跳转到安装页面安装apk
     */
    private void installApp(String installFilePath) {
        try {
            // Checked again here because the download-complete receiver calls this method without
            // any earlier check; a mismatching file is deleted so the next attempt downloads
            // afresh.
            if (!isFromSameSigner(installFilePath)) {
                new File(installFilePath).delete();
                ToastUtils.show("安装包校验失败，请重新打开APP再次安装");
                return;
            }
            Intent install = new Intent(Intent.ACTION_VIEW);
            // From Android 7.0 a file URI cannot be handed to another app, so FileProvider
            // supplies a content URI. The authority must match this app's declared provider, and
            // the read-grant flag lets the installer open the file.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                File file = (new File(installFilePath));
                // 7.0以上需要通过FileProvider来获取URI
                install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri apkUri = FileProvider.getUriForFile(mContext, "com.example.xnPbTeacherEdition.fileProvider", file);
                install.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                install.setDataAndType(Uri.fromFile(new File(installFilePath)), "application/vnd.android.package-archive");
                // setFlags replaces any earlier flags, so below 7.0 only NEW_TASK is set on the
                // file-URI intent.
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(install);
            // 关闭软件
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }, 500);
        } catch (Exception e) {
            // Any exception, for example FileProvider rejecting the path, ends in a retry toast
            // instead of a crash.
            e.printStackTrace();
            ToastUtils.show("安装失败，请重新打开APP再次安装");
        }
    }

    /**
     * 校验安装包的包名和签名是否与当前应用一致
     */
    private boolean isFromSameSigner(String apkPath) {
        try {
            PackageManager pm = getPackageManager();
            // getPackageArchiveInfo returns null for a file that cannot be parsed as an APK, and
            // that case is treated as a mismatch.
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null) {
                return false;
            }
            // Both the package name and the whole signature array, compared element by element in
            // order, must match the installed app.
            return getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 下载新版本的APK
     */
    private void DownloadNewApk() {
        // The destination is the same path showUpdateDialog checks, so a later prompt can reuse a
        // completed download.
        File saveFile = new File(getInstallFilePath());
        DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadLink);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // 指定下载路径和下载文件名
        request.setDestinationUri(Uri.fromFile(saveFile));
        // 获取下载发起请求的Id
        final long downloadId = downloadManager.enqueue(request);
        // 注册下载完成广播
        registerDownLoadFinishReceiver(downloadId);
        // 显示下载Dialog
        showDownloadDialog(downloadId);
    }

    /**
     * 注册下载完成广播
     */
    private void registerDownLoadFinishReceiver(final long downloadId) {
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        BroadcastReceiver downloadFinishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // ACTION_DOWNLOAD_COMPLETE is broadcast for every DownloadManager download, so
                // only the matching id proceeds. The receiver then unregisters itself, so
                // installApp runs once per download.
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (downloadId == id) {
                    context.unregisterReceiver(this);
                    installApp(getInstallFilePath());
                }
            }
        };
        mContext.registerReceiver(downloadFinishReceiver, intentFilter);
    }

    /**
     * 显示自定义下载弹窗查看进度
     */
    private void showDownloadDialog(final long downloadId) {
        // The dialog is created on the main thread; the worker below changes it only through
        // runOnUiThread.
        LoadingDialog dialog = new LoadingDialog(this);
        dialog.setLoadingText("下载中...")
                .setSuccessText("加载成功")//显示加载成功时的文字
                .setFailedText("加载失败")
                .setShowTime(500);
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop polls DownloadManager on a worker thread until STATUS_SUCCESSFUL or
                // STATUS_FAILED, or until the download is no longer listed. Each
                // dialog change is posted through runOnUiThread because the dialog belongs to the
                // main thread.
                boolean isDownloading = true;
                // 循环查询下载进度
                while (isDownloading) {
                    DownloadManager.Query q = new DownloadManager.Query();
                    q.setFilterById(downloadId);
                    DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(DOWNLOAD_SERVICE);
                    Cursor cursor = downloadManager.query(q);
                    // No row means the download is no longer listed, so the dialog closes and
                    // polling stops.
                    if (!cursor.moveToFirst()) {
                        cursor.close();
                        HomeTeacherActivity.this.runOnUiThread(() -> dialog.close());
                        break;
                    }
                    int downloadBytes = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    int totalBytes = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    // A successful or failed status ends the loop after this pass, but the
                    // progress below is still posted one more time.
                    if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                        // 下载完毕
                        isDownloading = false;
                        HomeTeacherActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.close();
                            }
                        });
                    }
                    //更新进度
                    final int dl_progress = (int) (downloadBytes * 100L / totalBytes);
                    HomeTeacherActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.setLoadingText("已下载" + dl_progress + "%");
                            Log.e(TAG, "dl_progress = " + dl_progress);
                        }
                    });
                    // A new query runs on every pass, so each cursor is closed before the next
                    // iteration.
                    cursor.close();
                }
            }
        }).start();
    }
}
