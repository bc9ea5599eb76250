// Stand-in for the Aliyun player's PlayerConfig (not served): player settings read and written by the app.
package com.aliyun.player.nativeclass;

public class PlayerConfig {

    /** Largest live-stream delay in ms; android.media.MediaPlayer, used by this stand-in, has no such setting. */
    public int mMaxDelayTime = 5000;
}
