// Stand-in for GSYVideoPlayer's GSYVideoManager (not served): tracks the one player view that holds a video.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {

    private static StandardGSYVideoPlayer sListener;

    /** The player view that holds the current video, or null. */
    public static StandardGSYVideoPlayer listener() {
        return sListener;
    }

    public static void setListener(StandardGSYVideoPlayer listener) {
        sListener = listener;
    }

    public static void releaseAllVideos() {
        StandardGSYVideoPlayer listener = sListener;
        sListener = null;
        if (listener != null) {
            listener.release();
        }
    }

    public static void onPause() {
        if (sListener != null) {
            sListener.onVideoPause();
        }
    }

    public static void onResume() {
        if (sListener != null) {
            sListener.onVideoResume();
        }
    }

    /** Leaves full screen if the given activity shows a full-screen player; true when it did. */
    public static boolean backFromWindowFull(Context context) {
        if (sListener != null && sListener.isIfCurrentIsFullscreen() && sListener.getContext() == context) {
            sListener.clearFullscreenLayout();
            return true;
        }
        return false;
    }
}
