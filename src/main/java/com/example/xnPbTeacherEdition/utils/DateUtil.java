package com.example.xnPbTeacherEdition.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String dateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static long dateToLong(Date date) {
        return date.getTime();
    }

    /** The time in the pattern's form; the text is read back with the pattern, which may throw. */
    public static String longToString(long time, String pattern) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        return format.format(format.parse(format.format(new Date(time))));
    }
}
