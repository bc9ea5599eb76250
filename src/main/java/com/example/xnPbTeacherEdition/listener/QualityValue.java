/*
 * Constants for playback quality codes, mostly two-character strings such as "HD" or "4K". Callers
 * compare them by string value with equals, and the class holds only constants.
 */
package com.example.xnPbTeacherEdition.listener;

public class QualityValue {
    //9个清晰度的值分别是：
    public static final String QUALITY_INVALIDATE = "";
    public static final String QUALITY_FLUENT = "FD";//“流畅”
    public static final String QUALITY_LOW = "LD";//"普清"
    public static final String QUALITY_STAND = "SD";//"标清"
    public static final String QUALITY_HIGH = "HD";//"高清"
    public static final String QUALITY_2K = "2K";//"2K"
    public static final String QUALITY_4K = "4K";//"4K"
    public static final String QUALITY_SQ = "SQ";//"超清"
    public static final String QUALITY_HQ = "HQ";//"蓝光"
    public static final String QUALITY_ORIGINAL = "OD";//"原画"
}
