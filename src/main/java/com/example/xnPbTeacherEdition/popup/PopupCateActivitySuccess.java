/*
 * Shows a centered popup with a tip line and an image loaded from imgUrl. A long press on the
 * image downloads it with FileDownloader into a folder on external storage under a timestamp name.
 * A LoadingDialog stays up until the download completes or fails, and on completion the file is
 * handed to the media scanner so galleries can list it. Closing the popup by any route restores
 * the activity window's opacity and posts the String "cateActivityClose" on EventBus. It accepts
 * any FragmentActivity as host.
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.StringUtils;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.example.xnPbTeacherEdition.utils.Tools;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class PopupCateActivitySuccess implements View.OnClickListener {
    private PopupWindow window;
    private FragmentActivity mContext;
    private int rootView;
    private TextView tv_tip;
    private ImageView iv_close, iv_code;

    private LoadingDialog dialog;

    /**
     * The folder path ends with "/" so downImg can append a file name directly.
     */
    private String mSaveFolder = Environment.getExternalStorageDirectory() + "/xnPbTeacherEdition/";
    private String tip, imgUrl;

    public PopupCateActivitySuccess(FragmentActivity mContext, int rootView, String imgUrl, String tip) {
        this.mContext = mContext;
        this.rootView = rootView;
        this.imgUrl = imgUrl;
        this.tip = tip;

        View view = View.inflate(mContext, R.layout.item_pop_cate_activity_success, null);
        tv_tip = view.findViewById(R.id.tv_tip);
        iv_close = view.findViewById(R.id.iv_close);
        iv_code = view.findViewById(R.id.iv_code);

        tv_tip.setText(tip);

        //保存图片
        ImgUtils.loaderSquare(mContext, imgUrl, iv_code);
        // Every long press starts a separate download under a new timestamp name, so repeated
        // presses save separate copies. Returning false reports the long press as not consumed.
        iv_code.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                downImg(imgUrl);
                return false;
            }
        });

        // The width is five sixths of the screen width, for example 1080 px → 900 px.
        window = new PopupWindow(view, mContext.getWindowManager().getDefaultDisplay().getWidth() * 5 / 6, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable());
        window.setAnimationStyle(R.style.pop_anim_kf_map);
        window.setOutsideTouchable(true);
    }

    public PopupWindow onStart() {
        Tools.closeJp(mContext);
        View view = View.inflate(mContext, rootView, null);
        backgroundAlpha(0.5f);
        window.showAtLocation(view, Gravity.CENTER, 0, 0);
        // The close event is posted on every dismissal, whether it comes from iv_close, an outside
        // touch or the back key.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
                EventBus.getDefault().post("cateActivityClose");
            }
        });
        // iv_close is the only view wired for clicks; onClick handles just that id.
        iv_close.setOnClickListener(this);
        return window;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                window.dismiss();
                break;
        }
    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * Creates a new LoadingDialog on each call and stores it in the dialog field, which the
     * download callbacks close on completion or error.
     */
    public void showLoading() {
        dialog = new LoadingDialog(mContext);
        dialog.setLoadingText("正在保存图片")
                .setSuccessText("保存成功")//显示加载成功时的文字
                .setFailedText("保存失败")
                .setShowTime(500);//显示时长
        dialog.show();
    }

    public void downImg(String imgUrl) {
        // The dialog is created before the download starts, so the field is set before any
        // callback can reach dialog.close().
        showLoading();
        //本地保存路径
        File file = new File(mSaveFolder);
        // mkdir creates only the last folder level, so the external storage root must already
        // exist.
        if (!file.exists()) {
            file.mkdir();
        }
        // Millisecond timestamps give each save its own name, so an earlier image is not
        // overwritten; for example the folder + "1234567890123" + ".png".
        final String time = String.valueOf(System.currentTimeMillis());
        // The URL's extension follows, e.g. ".png" for ".../a/b.png"; without one it is empty.
        final String fileName = mSaveFolder + time + StringUtils.urlExtension(imgUrl);

        Log.e("downImg", "fileName--------------" + fileName);
        // Of the listener callbacks, only completed and error close the loading dialog and show a
        // toast; warn and blockComplete only log, and the rest are empty.
        FileDownloader.getImpl().create(imgUrl)
                .setPath(fileName)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        File file = new File(fileName);
                        Uri uri = Uri.fromFile(file);
                        // Asks the media scanner to index the new file so it shows up in gallery
                        // apps.
                        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                        dialog.close();
                        ToastUtils.showToast(mContext, "图片已保存至：/xnPbTeacherEdition/文件夹下");
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        Log.e("FileDownloader", "error----------------" + e.toString());
                        dialog.close();
                        ToastUtils.showToast(mContext, "保存失败");
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        // Only logs here, so on this path the loading dialog is left open.
                        Log.e("FileDownloader", "warn----------------");

                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {
                        Log.e("FileDownloader", "blockComplete----------------");
                    }
                }).start();
    }
}
