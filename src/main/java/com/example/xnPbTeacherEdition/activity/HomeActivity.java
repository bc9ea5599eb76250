/*
 * Runs the app's main screen, where a bottom radio bar swaps one of four fragments into a single
 * content container. The activity also starts a version check and guards against exiting on a
 * single back press. The starting tab comes from the intent's "flag" extra. Later switches arrive
 * through switchView, onNewIntent or the "homeCate" EventBus string, and every path keeps
 * temp_position_index as its record of which fragment is showing. getVersion's reply comes back
 * through flush under the tag "GetVersion", which stores versionRoot and may ask Beta to check for
 * an upgrade. setUpgradeUi configures that upgrade dialog and its download feedback, and it reads
 * the same versionRoot.
 */
package com.example.xnPbTeacherEdition.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.fragment.CateFragment;
import com.example.xnPbTeacherEdition.fragment.HomeFragment;
import com.example.xnPbTeacherEdition.fragment.MiddleFragment;
import com.example.xnPbTeacherEdition.fragment.MineFragment;
import com.example.xnPbTeacherEdition.root.VersionRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.example.xnPbTeacherEdition.widget.TabRadioButton;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;
import com.tencent.bugly.beta.ui.UILifecycleListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity {
    private TabRadioButton navHome, navCate, navMiddle, navMine;
    /**
     * Indexed by the VIEW_*_INDEX constants, so the order must stay home, cate, middle, mine (0 to
     * 3).
     */
    private TabRadioButton[] bottomRadios;
    private VersionRoot versionRoot;
    private static Boolean isExit = false;

    private FragmentTransaction mTransaction;
    HomeFragment homeFragemnt;
    Fragment cateFragment, middleFragment, mineFragment;
    private RadioGroup mNavGroup;
    /**
     * Cate is 1 and middle is 2, matching the positions in bottomRadios rather than the order
     * these fields are declared in.
     */
    public static final int VIEW_HOME_INDEX = 0;
    public static final int VIEW_MIDDLE_INDEX = 2;
    public static final int VIEW_CATE_INDEX = 1;
    public static final int VIEW_MINE_INDEX = 3;

    /**
     * The value -1 means no tab has been recorded yet. Each switch compares against this value to
     * skip replacing a fragment that is already shown. setBottomSelected uses it as an array
     * index, so it must be 0 to 3 whenever that method runs.
     */
    private int temp_position_index = -1; // 设置初始值
    private Dialog dialog = null;
    /**
     * Set on the first download progress callback, so the "download started" toast appears only
     * once for this activity instance.
     */
    private boolean isShowDialog;
    private int flag;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        StatusBarUtil.StatusBarLightMode(this);
        // The subscription lets event() receive strings, and it is undone in onDestroy.
        EventBus.getDefault().register(this);
        init();
        //版本更新
        getVersion();
    }

    private void init() {
        setSwipeBackEnable(false);

        mNavGroup = (RadioGroup) findViewById(R.id.id_navcontent);
        navHome = (TabRadioButton) findViewById(R.id.nav_home);
        navCate = (TabRadioButton) findViewById(R.id.nav_cate);
        navMiddle = (TabRadioButton) findViewById(R.id.nav_middle);
        navMine = (TabRadioButton) findViewById(R.id.nav_mine);


        homeFragemnt = HomeFragment.newInstance();
        cateFragment = CateFragment.newInstance();
        middleFragment = MiddleFragment.newInstance();
        mineFragment = MineFragment.newInstance();

        // Stored so that onNewIntent can overwrite it later. Only the values 0 and 1 are acted on
        // below.
        flag = getIntent().getIntExtra("flag", 0);

        bottomRadios = new TabRadioButton[]{navHome, navCate, navMiddle, navMine};
        // Only the flag 1 branch calls setBottomSelected. Any other flag value commits no fragment
        // and leaves the index at -1.
        if (flag == 0) {
            mTransaction = getSupportFragmentManager().beginTransaction();
            mTransaction.replace(R.id.id_fragment_content, homeFragemnt);

            mTransaction.commit();
            temp_position_index = VIEW_HOME_INDEX;
        } else if (flag == 1) {
            mTransaction = getSupportFragmentManager().beginTransaction();
            mTransaction.replace(R.id.id_fragment_content, cateFragment);

            mTransaction.commit();
            temp_position_index = VIEW_CATE_INDEX; // 设置初始值
            setBottomSelected();
        }
    }


    //fragment页面跳转
    public void switchView(View v) {
        // A replace happens only when the target differs from temp_position_index, so tapping the
        // current tab again does not swap its fragment back in. The index is updated either way.
        // For example, while home (0) is showing, tapping nav_cate replaces the content with
        // cateFragment and sets the index to 1.
        switch (v.getId()) {
            case R.id.nav_cate:
                if (temp_position_index != VIEW_CATE_INDEX) {
                    mTransaction = getSupportFragmentManager().beginTransaction();
                    mTransaction.replace(R.id.id_fragment_content, cateFragment);
                    mTransaction.commit();
                }
                temp_position_index = VIEW_CATE_INDEX;
                break;
            case R.id.nav_home:
                if (temp_position_index != VIEW_HOME_INDEX) {
                    mTransaction = getSupportFragmentManager().beginTransaction();
                    mTransaction.replace(R.id.id_fragment_content, homeFragemnt);
                    mTransaction.commit();
                }
                temp_position_index = VIEW_HOME_INDEX;
                break;
            case R.id.nav_middle:
                if (temp_position_index != VIEW_MIDDLE_INDEX) {
                    mTransaction = getSupportFragmentManager().beginTransaction();
                    mTransaction.replace(R.id.id_fragment_content, middleFragment);
                    mTransaction.commit();
                }
                temp_position_index = VIEW_MIDDLE_INDEX;

                break;
            case R.id.nav_mine:
                if (temp_position_index != VIEW_MINE_INDEX) {
                    mTransaction = getSupportFragmentManager().beginTransaction();
                    mTransaction.replace(R.id.id_fragment_content, mineFragment);
                    mTransaction.commit();
                }
                temp_position_index = VIEW_MINE_INDEX;

                break;
        }
    }


    /**
     * @param autoCheckUpgrade 是否自动检查版本更新
     */
    public void setUpgradeUi(boolean autoCheckUpgrade) {
        // Every static Beta field here is assigned before Bugly.init is called at the end of the
        // method.
        Beta.autoInit = true;

// 设置是否自动检查版本更新
        Beta.autoCheckUpgrade = autoCheckUpgrade;

// 设置大图标, 即消息通知的大图标
        Beta.largeIconId = R.mipmap.logo;

// 设置小图标, 即消息通知的小图标
        Beta.smallIconId = R.mipmap.logo;

// 设置更新弹窗布局
        Beta.upgradeDialogLayoutId = R.layout.activity_home_upgrade;

// 设置更新弹窗时监听事件
        Beta.upgradeDialogLifecycleListener = new UILifecycleListener<UpgradeInfo>() {
            @Override
            public void onCreate(Context context, View view, UpgradeInfo upgradeInfo) {
                Log.e("GetVersion", "upgradeDialogLifecycleListener-----------------------");
                // A server num of 0 makes the dialog mandatory: the cancel button is hidden and
                // the confirm button is relabelled. The buttons are found by their tags in the
                // custom upgrade layout, and versionRoot is the value stored by flush.
                if (versionRoot.getData().getNum() == 0) {
                    Log.e("GetVersion", "if------getStatus==0");
                    ((TextView) view.findViewWithTag("beta_cancel_button"))
                            .setVisibility(View.GONE);
                    ((TextView) view.findViewWithTag("beta_confirm_button"))
                            .setText("立即更新");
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

// 设置下载监听
        Beta.downloadListener = new DownloadListener() {
            @Override
            public void onReceive(DownloadTask downloadTask) {
                int total = new Long(downloadTask.getSavedLength()).intValue();
                // Progress callbacks repeat during a download, and this flag keeps them from
                // producing repeated toasts.
                if (!isShowDialog) {
                    ToastUtils.showToast(mContext, "已经开始下载，不要关闭APP请稍等片刻");
                    isShowDialog = true;
                }

            }

            @Override
            public void onCompleted(DownloadTask downloadTask) {
            }

            @Override
            public void onFailed(DownloadTask downloadTask, int i, String s) {
                ToastUtils.showToast(mContext, "下载失败，请重新打开APP再次安装");
            }
        };

        Beta.showInterruptedStrategy = false;
        Beta.canShowUpgradeActs.add(HomeActivity.class);
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    private void getVersion() {
        Map<String, Object> map = new HashMap<>();
        // The request body is {"flag":"0"}. The "GetVersion" tag routes the reply into flush on
        // this activity.
        map.put("flag", "0");
        HttpUtil.loadOk(this,
                "https://www.app-server.example/api/memberUser/getVersion",
                new JSONObject(map).toString(),
                this,
                "GetVersion", true);
    }

    @Override
    public void flush(String response, String tag) {
        super.flush(response, tag);
        switch (tag) {
            case "GetVersion":
                // The reply is parsed into versionRoot, which the upgrade dialog listener reads
                // later.
                versionRoot = JSON.parseObject(response, VersionRoot.class);
                Log.e("GetVersion", getAppVersionCode(mContext));

                // The server num is compared with the installed version code parsed as an int. For
                // example, num 12 against code "11" calls Beta.checkUpgrade(false, false), while
                // 11 or lower does nothing.
                if (versionRoot.getData().getNum() > Integer.valueOf(getAppVersionCode(mContext))) {
                    Log.e("GetVersion", "if------" + getAppVersionCode(mContext));
                    Beta.checkUpgrade(false, false);
                }
                break;
        }
    }

    //fragment按钮 高亮显示
    public void setBottomSelected() {
        // Callers must set temp_position_index before calling this, because it checks whichever
        // radio that index points at.
        bottomRadios[temp_position_index].setChecked(true);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("onNewIntent", "---------------" + intent.getIntExtra("flag", 0));
        // Only flag 1 acts here. It replaces the content with cateFragment even if that fragment
        // is already showing, then syncs the bottom button. Any other value leaves the current tab
        // as it is.
        if (intent.getIntExtra("flag", 0) == 1) {
            flag = 1;
            mTransaction = getSupportFragmentManager().beginTransaction();
            mTransaction.replace(R.id.id_fragment_content, cateFragment);
            mTransaction.commit();
            temp_position_index = VIEW_CATE_INDEX;
            setBottomSelected();
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    //点击返回键退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are routed to exitBy2Click. super.onKeyDown is not called for any key, and
        // false is returned in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        return false;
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
     * * EventBus的订阅方法
     */
    @Subscribe
    public void event(String event) {
        switch (event) {
            case "homeCate":
                mTransaction = getSupportFragmentManager().beginTransaction();
                mTransaction.replace(R.id.id_fragment_content, cateFragment);
                // commit would throw if this ran after the activity state was saved, but
                // commitAllowingStateLoss does not throw in that case.
                mTransaction.commitAllowingStateLoss();
                temp_position_index = VIEW_CATE_INDEX;
                setBottomSelected();
                break;
        }
    }

    /**
     * 短时间内按两次键退出程序
     */

    private void exitBy2Click() {

        Timer tExit = null;

        // isExit is static, so it is shared by every instance of this activity. For example, a
        // press at 0 s shows the toast, and a second press before 2 s calls finish. Once 2000 ms
        // pass, the timer clears the flag and the next press only shows the toast again.
        if (!isExit) {

            isExit = true; // 准备退出

            Toast.makeText(this, "再按一次，退出App", Toast.LENGTH_SHORT).show();

            tExit = new Timer();

            tExit.schedule(new TimerTask() {

                @Override
                public void run() {
                    isExit = false; // 取消退出
                }

            }, 2000); // 2秒后取消退出状态

        } else {
            finish();
        }
    }
}
