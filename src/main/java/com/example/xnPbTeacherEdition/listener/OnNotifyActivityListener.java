/*
 * Callback interface with one no-argument method, onNotifyActivity.
 */
package com.example.xnPbTeacherEdition.listener;

public interface OnNotifyActivityListener {
    void onNotifyActivity();
}
