/*
 * Upgrade prompt driven by Bugly Beta. On create it appends the pending upgrade's title, version,
 * size, publish time and saved length to the layout's label texts. It sets the start button's
 * label from the current download task. Start begins the download, and a registered listener keeps
 * the button label, byte counter and progress bar in step. Cancel stops the download and returns
 * result 1001 before closing. `type` 2 hides cancel, and the listener is unregistered in
 * `onDestroy`.
 */
package com.example.xnPbTeacherEdition.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.lljjcoder.citylist.Toast.ToastUtils;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 更新首页
 */
public class UpgradeActivity extends BaseActivity {
    private int type;//2强制更新
    private Button cancel;
    private Button start;
    private TextView content;
    private TextView size;
    private TextView tv;
    private TextView title;
    private TextView time;
    private TextView version;
    private int fileSize;
    private ProgressBar number;

    @Override
    protected void onCreate(Bundle paramBundle) {
        // The window feature is requested before `super.onCreate` and `setContentView`, as Android
        // requires for window features.
        requestWindowFeature(1);
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_home_upgrade);
        StatusBarUtil.StatusBarLightMode(this);

        type = getIntent().getIntExtra("type", 0);

        tv = (TextView) getView(R.id.tv);
        title = (TextView) getView(R.id.title);
        version = (TextView) getView(R.id.version);
        size = (TextView) getView(R.id.size);
        time = (TextView) getView(R.id.time);
        content = (TextView) getView(R.id.content);
        cancel = (Button) getView(R.id.cancel);
        start = (Button) getView(R.id.start);
        number = (ProgressBar) getView(R.id.progress);

        cancel.setVisibility(type == 2 ? View.GONE : View.VISIBLE);

        // The button label reflects the existing strategy task's status before the user clicks
        // anything.
        updateBtn(Beta.getStrategyTask());
        // The long file size is narrowed to int because `ProgressBar` max and progress take ints.
        // `onReceive` narrows the saved length the same way, so both use the same byte scale.
        Long d = new Long(Beta.getUpgradeInfo().fileSize);
        fileSize = d.intValue();

        // Each label's layout text is used as a prefix, and the value is appended to it.
        tv.setText(tv.getText().toString() + Beta.getStrategyTask().getSavedLength());
        title.setText(title.getText().toString() + Beta.getUpgradeInfo().title);
        version.setText(version.getText().toString() + Beta.getUpgradeInfo().versionName);
        size.setText(size.getText().toString() + Beta.getUpgradeInfo().fileSize);
        // publishTime is already in milliseconds, as SimpleDateFormat expects
        String date = timeStampToDate(Beta.getUpgradeInfo().publishTime);
        time.setText(time.getText().toString() + date);

        number.setMax(fileSize);

        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                number.setVisibility(View.VISIBLE);
                DownloadTask task = Beta.startDownload();
                updateBtn(task);
                // The "start download" toast shows only when the returned task has status 2, the
                // same status `updateBtn` labels as pause.
                if (task.getStatus() == 2) {
                    ToastUtils.showShortToast(UpgradeActivity.this, "开始下载");
                }
            }
        });


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Beta.cancelDownload();
                Intent intent = new Intent();
                // Result code 1001 with an empty intent tells the caller the user cancelled.
                setResult(1001, intent);
                finish();
            }
        });
        Beta.registerDownloadListener(new DownloadListener() {
            @Override
            public void onReceive(DownloadTask task) {
                // Progress is the saved byte count, set against the max that was set from the file
                // size in `onCreate`.
                updateBtn(task);
                tv.setText("" + task.getSavedLength());
                Long d = new Long(task.getSavedLength());
                int num = d.intValue();
                number.setProgress(num);
            }

            @Override
            public void onCompleted(DownloadTask task) {
                updateBtn(task);
                tv.setText("" + task.getSavedLength());
            }

            @Override
            public void onFailed(DownloadTask task, int code, String extMsg) {
                // On failure the byte label reads "failed" and the progress bar is hidden, while
                // the button label still follows the task status.
                updateBtn(task);
                tv.setText("failed");
                number.setVisibility(View.GONE);
            }
        });
    }

    // 将时间戳转化为字符串
    public static String timeStampToDate(long time, String... formats) {
        String format;
        if (formats.length < 1) {
            format = "yyyy" + "年" + "MM" + "月" + "dd" + "日" + " " +
                    "HH:mm:ss";
        } else {
            format = formats[0];
        }

        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(time);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener registered in `onCreate` is removed here so download callbacks stop
        // updating this screen's views after it is gone.
        Beta.unregisterDownloadListener();
    }


    /**
     * Status 0, 4 and 5 show "start download", 2 "pause", 3 "continue download" and 1 "install".
     * Any other status leaves the label unchanged.
     */
    public void updateBtn(DownloadTask task) {
        switch (task.getStatus()) {
            case 0:
                start.setText("开始下载");
                break;
            case 2:
                start.setText("暂停");
                break;
            case 3:
                start.setText("继续下载");
                break;
            case 1:
                start.setText("安装");
                break;
            case 4:
            case 5:
                start.setText("开始下载");
                break;
            default:
                break;

        }
    }

    /**
     * The return type is taken from the assignment target through an unchecked cast. A wrong
     * target type fails with `ClassCastException` where the value is assigned, not inside this
     * method.
     */
    public <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }
}
