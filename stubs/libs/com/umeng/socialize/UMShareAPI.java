// Stand-in for Umeng's UMShareAPI (not served): sign-in reports onStart then onError; no account data is made up.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;

import java.util.HashMap;

/**
 * No WeChat account can be reached here: getPlatformInfo reports onStart, then onError, and never makes up
 * profile data. deleteOauth has no stored authorisation to remove and completes with empty data.
 * get(Context) keeps the application context for ContextUtil, as the SDK does.
 */
public class UMShareAPI {

    private static UMShareAPI sInstance;
    private UMShareConfig mShareConfig = new UMShareConfig();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        ContextUtil.setContext(context.getApplicationContext());
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /** Kept for the sign-in, which never gets as far as a platform here. */
    public void setShareConfig(UMShareConfig config) {
        mShareConfig = config;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE, new UnsupportedOperationException(
                "cannot sign in with " + platform + ": no share SDK or WeChat client in this build"));
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onComplete(platform, UMAuthListener.ACTION_DELETE, new HashMap<String, String>());
    }

    /** Hands a platform app's result to the SDK; no platform app is ever opened here, so there is nothing to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
