// Stand-in for ToastUtils of com.hjq:toast (not served): shows the text in an android.widget.Toast.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {

    private static Application sApplication;

    private ToastUtils() {
    }

    /**
     * As in the library, the app's Application hands itself over once (in its onCreate) before any show().
     */
    public static void init(Application application) {
        sApplication = application;
    }

    /**
     * Like the library, it may be called from any thread; the toast is shown on the main thread.
     */
    public static void show(final CharSequence text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(sApplication, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
