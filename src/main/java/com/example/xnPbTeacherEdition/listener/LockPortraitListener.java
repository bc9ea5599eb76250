/*
 * Callback receiving a lock mode, FIX_MODE_SMALL (1) or FIX_MODE_FULL (2).
 */
package com.example.xnPbTeacherEdition.listener;

public interface LockPortraitListener {
    int FIX_MODE_SMALL = 1;
    int FIX_MODE_FULL = 2;
    void onLockScreenMode(int mode);
}
