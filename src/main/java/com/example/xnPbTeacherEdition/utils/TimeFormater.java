/*
 * Formats millisecond durations as clock text and converts them to whole minutes.
 */
package com.example.xnPbTeacherEdition.utils;

public class TimeFormater {
    /**
     * Shows hours only when they are nonzero, and zero-pads every field: 3725000 ms gives
     * "01:02:05" and 65000 gives "01:05".
     */
    public static String formatMs(long totalTime) {

        //秒
        int seconds = (int) (totalTime / 1000);
        int second = seconds % 60;
        int minute = (seconds / 60) % 60;
        int hour = seconds / 3600;
        StringBuilder time = new StringBuilder("");
        //时
        if (hour > 9) {
            time.append(hour).append(":");
        } else if (hour > 0) {
            time.append("0").append(hour).append(":");
        }
        //分
        if (minute > 9) {
            time.append(minute).append(":");
        } else if (minute > 0) {
            time.append("0").append(minute).append(":");
        } else {
            time.append("00").append(":");
        }
        //秒
        if (second > 9) {
            time.append(second);
        } else if (second > 0) {
            time.append("0").append(second);
        } else {
            time.append("00");
        }
        return time.toString();
    }
    /**
     * Above 6000, whole minutes are truncated (90000 gives 1). At 6000 or less, duration / 60000
     * is already 0, so the result is 0.
     */
    public static Long timeParse(long duration) {
        long minutes;

        if (duration > 6000){
            minutes = duration /60000;
        }else{
            minutes = Math.round(duration / 60000 / 1000.0f);
        }
        return minutes;
    }
}
