// Stand-in for MediaPlayInfoListener of mediaplaylib (not served): what the player reports while playing.
package com.minlukj.mediaplaylib;

import android.media.MediaPlayer;

public interface MediaPlayInfoListener {

    void onError(MediaPlayer mp, int what, int extra);

    void onCompletion(MediaPlayer mp);

    /** The current position in ms, reported repeatedly while playing. */
    void onSeekBarProgress(int currentPosition);

    void onSeekComplete(MediaPlayer mp);

    void onBufferingUpdate(MediaPlayer mp, int percent);
}
