/*
 * Shows the text as a toast through the hjq toast library; mContext is not used.
 */
package com.example.xnPbTeacherEdition.utils;

import android.content.Context;

public class ToastUtils {
    public static void showToast(Context mContext, String tag){
        com.hjq.toast.ToastUtils.show(tag);
    }
}
