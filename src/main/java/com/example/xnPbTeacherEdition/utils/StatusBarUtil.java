package com.example.xnPbTeacherEdition.utils;

import android.app.Activity;
import android.view.View;

public class StatusBarUtil {

    /**
     * Dark status bar icons and text, for screens with a light background.
     */
    public static void StatusBarLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
