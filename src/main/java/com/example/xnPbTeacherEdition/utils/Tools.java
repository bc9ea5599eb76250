package com.example.xnPbTeacherEdition.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Tools {

    /**
     * 强制隐藏输入法
     */
    public static void closeJp(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Dims (alpha below 1) or restores (1) the window behind a popup.
     */
    public static void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * A price with two decimals, e.g. 12 gives "12.00".
     */
    public static String format(double value) {
        return new DecimalFormat("0.00").format(value);
    }

    /**
     * yyyy-MM-dd
     */
    public static String getDateDay(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * yyyy-MM-dd, the form a birthday or an assessment date is sent in.
     */
    public static String getDateDay2(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    public static String getDateYear(Date date) {
        return new SimpleDateFormat("yyyy", Locale.CHINA).format(date);
    }

    public static String getDateOnlyMonth(Date date) {
        return new SimpleDateFormat("MM", Locale.CHINA).format(date);
    }

    public static Date addDayOfMonth(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /**
     * A server date ("yyyy-MM-dd..." ) as month and day, e.g. "06月01日"; unparsable text is
     * returned as it is.
     */
    public static String getDateMonthDay(String date) {
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
            return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(d);
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * A server time ("yyyy-MM-dd HH:mm:ss") to the minute, e.g. "2021-06-01 08:30"; unparsable
     * text is returned as it is.
     */
    public static String getTime(String time) {
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(time);
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(d);
        } catch (ParseException e) {
            return time;
        }
    }
}
