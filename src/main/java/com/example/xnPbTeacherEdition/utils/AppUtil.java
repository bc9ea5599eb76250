/*
 * Reads this app's own version name and version code from the PackageManager. A failed lookup
 * returns "" for the name or 0 for the code.
 */
package com.example.xnPbTeacherEdition.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtil {

    public static String getAppVersionName(Context context) {
        try {
            // Flag 0 asks for no extra package details; only the version fields are read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
