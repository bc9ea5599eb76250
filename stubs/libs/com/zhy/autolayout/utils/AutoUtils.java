// Stand-in for hongyang AutoLayout (not served): AutoLayout rescales sizes written in design pixels to the screen.
// The app's layouts here are written in dp, which Android already scales, so these leave the views as they are.
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {
    public static void auto(View view) {
    }

    public static void autoSize(View view) {
    }
}
