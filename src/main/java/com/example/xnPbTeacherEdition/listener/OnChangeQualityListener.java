/*
 * Callback for quality change results: final quality, or code and message.
 */
package com.example.xnPbTeacherEdition.listener;

public interface OnChangeQualityListener {
    void onChangeQualitySuccess(String finalQuality);

    void onChangeQualityFail(int code, String msg);
}
