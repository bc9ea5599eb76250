// Stand-in for Umeng's UMImage (not served): an image to share, from a url or a drawable resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    /** How a too large image is made small enough for the platform. */
    public enum CompressStyle {
        SCALE,
        QUALITY
    }

    public CompressStyle compressStyle = CompressStyle.SCALE;
    private final String mUrl;
    private final int mResId;

    public UMImage(Context context, String url) {
        mUrl = url;
        mResId = 0;
    }

    public UMImage(Context context, int resId) {
        mUrl = null;
        mResId = resId;
    }

    @Override
    public String toString() {
        return "UMImage[" + (mUrl != null ? mUrl : "res 0x" + Integer.toHexString(mResId)) + "]";
    }
}
