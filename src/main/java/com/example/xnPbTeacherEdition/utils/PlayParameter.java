package com.example.xnPbTeacherEdition.utils;

/**
 * The current video's play parameters, shared by the course screens and the player.
 * PLAY_PARAM_TYPE is "vidsts" (vid with STS credentials) or "localSource" (PLAY_PARAM_URL).
 */
public class PlayParameter {

    public static String PLAY_PARAM_TYPE = "vidsts";

    public static String PLAY_PARAM_URL = "";

    public static String PLAY_PARAM_VID = "";

    public static String PLAY_PARAM_REGION = "cn-shanghai";

    public static String PLAY_PARAM_AK_ID = "";

    public static String PLAY_PARAM_AK_SECRE = "";

    public static String PLAY_PARAM_SCU_TOKEN = "";
}
