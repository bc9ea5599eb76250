/*
 * Callback interface with one no-argument method for auto-play start.
 */
package com.example.xnPbTeacherEdition.listener;

public interface OnAutoPlayListener {

    void onAutoPlayStarted();
}
