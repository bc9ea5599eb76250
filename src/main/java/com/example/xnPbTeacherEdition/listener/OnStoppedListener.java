/*
 * Callback interface with a single no-argument method, onStop.
 */
package com.example.xnPbTeacherEdition.listener;

public interface OnStoppedListener {
    // 播放停止监听器
    void onStop();
}
