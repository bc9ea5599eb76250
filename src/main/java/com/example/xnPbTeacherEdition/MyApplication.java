package com.example.xnPbTeacherEdition;

import android.app.Application;

import com.hjq.toast.ToastUtils;
import com.liulishuo.filedownloader.FileDownloader;
import com.umeng.socialize.UMShareAPI;

/**
 * The app's Application: hands itself to the libraries that the code uses without setting them up itself
 * (ToastUtils.show, FileDownloader.getImpl, ContextUtil.getContext).
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ToastUtils.init(this);
        FileDownloader.setup(this);
        UMShareAPI.get(this);
    }
}
