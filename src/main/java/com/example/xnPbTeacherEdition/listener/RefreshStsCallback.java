/*
 * Returns a new VidSts source for the given vid, quality, format, playerType and accVid.
 */
package com.example.xnPbTeacherEdition.listener;

import com.aliyun.player.source.VidSts;

public interface RefreshStsCallback {
    VidSts refreshSts(String vid, String quality, String format, String playerType, boolean accVid);
}
