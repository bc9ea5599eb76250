/*
 * Offers a one-button popup that downloads an image URL into a folder on external storage, then
 * asks the media scanner to index the saved file. onStart dims the window, shows the popup and
 * registers the save button. A click checks read and write permission through Power, and only when
 * both pass does it dismiss and call downImg. downImg shows a LoadingDialog held in a field and
 * starts a FileDownloader task. That task's listener closes the dialog when the download completes
 * and marks it failed on error.
 */
package com.example.xnPbTeacherEdition.popup;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.utils.Power;
import com.example.xnPbTeacherEdition.utils.StringUtils;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.example.xnPbTeacherEdition.utils.Tools;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.io.File;

public class PopupSaveImg implements View.OnClickListener {
    private PopupWindow w;
    private BaseActivity mContext;
    private int rootView;
    private TextView tv_save;
    private String imgUrl;
    /**
     * The folder path is built once per instance from the external storage root and ends with a
     * slash, so a file name can be appended to it directly.
     */
    private String mSaveFolder = Environment.getExternalStorageDirectory() + "/xnPbTeacherEdition/";
    /**
     * showLoading sets this field and the download callbacks read it, so showLoading must run
     * before the task starts.
     */
    private LoadingDialog dialog;

    public PopupSaveImg(BaseActivity context, int rootView, String url) {
        this.mContext = context;
        this.rootView = rootView;
        this.imgUrl = url;
        View view = View.inflate(context, R.layout.item_pop_save_img, null);
        tv_save = view.findViewById(R.id.tv_save);
        w = new PopupWindow(view, mContext.getWindowManager().getDefaultDisplay().getWidth() * 5 / 6, ViewGroup.LayoutParams.WRAP_CONTENT);
        w.setFocusable(true);
        w.setBackgroundDrawable(new ColorDrawable());
        w.setAnimationStyle(R.style.pop_anim_kf_map);
        w.setOutsideTouchable(true);
    }

    public PopupWindow onStart() {
        Tools.closeJp(mContext);
        View rootview = View.inflate(mContext, rootView, null);
        backgroundAlpha(0.5f);
        w.showAtLocation(rootview, Gravity.CENTER, 0, 0);
        w.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        tv_save.setOnClickListener(this);
        return w;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                // If either permission check returns false, the popup stays open, nothing
                // downloads and the user can tap save again.
                if (Power.getWritePower(mContext) && Power.getReadPower(mContext)) {
                    w.dismiss();
                    downImg(imgUrl);
                }
                break;
        }
    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

    public void showLoading() {
        // Each call creates a new dialog that replaces the field, so the callbacks act on the most
        // recent one.
        dialog = new LoadingDialog(mContext);
        dialog.setLoadingText("正在保存图片")
                .setSuccessText("保存成功")
                .setFailedText("保存失败")
                .setShowTime(500);
        dialog.show();
    }

    public void downImg(String url) {
        showLoading();
        File file = new File(mSaveFolder);
        // mkdir creates only the final folder level, so this relies on the storage root already
        // existing.
        if (!file.exists()) {
            file.mkdir();
        }
        // The name is the current time in milliseconds plus the URL's extension. For example,
        // ".../cat.png" at 1234 ms gives "<folder>1234.png"; a URL without one gives no extension.
        String time = System.currentTimeMillis() + "";
        final String fileName = mSaveFolder + time + StringUtils.urlExtension(url);
        Log.e("downImg", "fileName--------------" + fileName);
        // The pending, progress, paused, connected and retry callbacks are empty. Only completion,
        // error, warn and blockComplete do anything.
        FileDownloader.getImpl().create(url)
                .setPath(fileName)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {
                        Log.e("FileDownloader", "blockComplete----------------");

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        File file = new File(fileName);
                        // Broadcasting ACTION_MEDIA_SCANNER_SCAN_FILE with the file's URI asks the
                        // system to index the new image so gallery apps can list it.
                        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                        dialog.close();
                        ToastUtils.showToast(mContext, "图片已保存至：/xnPbTeacherEdition/文件夹下");
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        Log.e("FileDownloader", "error----------------" + e.toString());
                        // This marks the dialog as failed, showing the failure text set in
                        // showLoading, instead of calling close.
                        dialog.loadFailed();

                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        // A warning is only logged: the dialog is neither closed nor marked failed
                        // on this path.
                        Log.e("FileDownloader", "warn----------------");

                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {

                    }
                })
                .start();
    }
}
