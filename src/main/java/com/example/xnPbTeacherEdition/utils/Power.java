package com.example.xnPbTeacherEdition.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.xnPbTeacherEdition.base.BaseActivity;

/**
 * Runtime permission helpers plus a check on the location setting. Each get*Power method works the
 * same way on API 23 and up. If the permission is missing, it shows a toast, asks for the
 * permission with request code 1 and returns false. Because every request uses code 1, the
 * activity's onRequestPermissionsResult must look at the permissions array to tell requests apart,
 * then retry the action. isOPen does not touch permissions; it checks whether location providers
 * are switched on.
 */
public class Power {
    /*相机权限*/
    public static boolean getCameraPower(Activity activity) {
        // Below API 23 permissions are granted at install time, so true is returned without a
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToast(activity, "需要获取权限");
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.CAMERA}, 1);
                // False means a request is now pending, not that the user refused. The answer
                // arrives later in the activity's callback.
                return false;
            }
        }
        return true;
    }

    /*写入权限*/
    public static boolean getWritePower(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToast(activity, "需要获取权限");
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        return true;
    }

    /*读取权限*/
    public static boolean getReadPower(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToast(activity, "需要获取权限");
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        return true;
    }

    /**
     * Same pattern as above, for CALL_PHONE.
     */
    public static boolean getCallPhonePower(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToast(activity, "需要获取权限");
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.CALL_PHONE}, 1);
                return false;
            }
        }
        return true;
    }


    /**
     * Returns true if either the GPS or the network provider is enabled. This reflects the device
     * location setting, not the app's permission.
     */
    public static boolean isOPen(Activity activity) {
        //gps
        boolean gps = false;
        //network
        boolean network = false;
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        //gps定位
        gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        //网络定位
        network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        //两种定位均未开启
        if (!gps && !network) {
            return false;
        } else {
            return true;
        }

    }


    //位置访问权限权限
    public static boolean getGPSPower(BaseActivity activity) {
        // Both coarse and fine location must be granted. If either is missing, both are requested
        // together in one dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionLocation1 = ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
            int permissionLocation2 = ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.ACCESS_FINE_LOCATION);
            if (permissionLocation1 != PackageManager.PERMISSION_GRANTED ||
                    permissionLocation2 != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToast(activity, "需要获取定位权限");
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                return false;
            }
        }
        return true;
    }
}
