package com.example.xnPbTeacherEdition.widget.gesturedialog;

import android.app.Activity;
import android.provider.Settings;

/**
 * Brightness helper of the video player's brightness gesture.
 */
public class BrightnessDialog {

    /**
     * The activity window's brightness as 0..255. A window that has not set its own brightness
     * follows the system setting, so that value is returned instead.
     */
    public static int getActivityBrightness(Activity activity) {
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        if (brightness < 0) {
            return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
        }
        return (int) (brightness * 255);
    }
}
