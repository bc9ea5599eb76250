// Stand-in for Umeng's UMShareConfig (not served): share/sign-in settings handed to UMShareAPI.
package com.umeng.socialize;

public class UMShareConfig {

    private boolean mNeedAuthOnGetUserInfo;

    /** When true, fetching the user's profile asks the platform to authorise every time. */
    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        mNeedAuthOnGetUserInfo = need;
        return this;
    }
}
