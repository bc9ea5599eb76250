/*
 * Callback interface with a single no-argument method.
 */
package com.example.xnPbTeacherEdition.listener;

public interface OnScreenCostingSingleTagListener {
    void onScreenCostingSingleTag();
}
