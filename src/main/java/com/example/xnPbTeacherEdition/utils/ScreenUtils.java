/*
 * Reads the screen width in pixels from the context's display metrics.
 */
package com.example.xnPbTeacherEdition.utils;

import android.content.Context;

public class ScreenUtils {

    /**
     * Screen width in pixels.
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
