// Stand-in for MediaPlayerUtils of mediaplaylib (not served): plays a url through android.media.MediaPlayer.
package com.minlukj.mediaplaylib;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class MediaPlayerUtils {

    private static final int PROGRESS_INTERVAL_MS = 100;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mMediaPlayer;
    private boolean mPrepared;
    private boolean mStartWhenPrepared;
    private MediaPlayInfoListener mInfoListener;
    private MediaPlayFunctionListener mFunctionListener;

    private final Runnable mProgress = new Runnable() {
        @Override
        public void run() {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                if (mInfoListener != null) {
                    mInfoListener.onSeekBarProgress(mMediaPlayer.getCurrentPosition());
                }
                mHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public MediaPlayerUtils(Context context) {
        mContext = context;
    }

    public void setMediaPlayInfoListener(MediaPlayInfoListener listener) {
        mInfoListener = listener;
    }

    public void setMediaPlayFunctionListener(MediaPlayFunctionListener listener) {
        mFunctionListener = listener;
    }

    /** Loads the url and starts preparing it in the background. */
    public void setNetPath(String path) {
        if (mMediaPlayer == null) {
            mMediaPlayer = createPlayer();
        } else {
            mMediaPlayer.reset();
        }
        mPrepared = false;
        mStartWhenPrepared = false;
        try {
            mMediaPlayer.setDataSource(mContext, Uri.parse(path));
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            if (mInfoListener != null) {
                mInfoListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
        }
    }

    /** Starts playing, or plays as soon as the url is prepared. */
    public void start() {
        if (mMediaPlayer == null) {
            return;
        }
        if (!mPrepared) {
            mStartWhenPrepared = true;
            return;
        }
        mMediaPlayer.start();
        if (mFunctionListener != null) {
            mFunctionListener.start();
        }
        mHandler.removeCallbacks(mProgress);
        mHandler.post(mProgress);
    }

    public void stop() {
        if (mMediaPlayer == null) {
            return;
        }
        mHandler.removeCallbacks(mProgress);
        if (mPrepared) {
            mMediaPlayer.stop();
        }
        mPrepared = false;
        mStartWhenPrepared = false;
        if (mFunctionListener != null) {
            mFunctionListener.stop();
        }
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    /** The length in ms once prepared, otherwise 0. */
    public int getDuration() {
        return mPrepared ? mMediaPlayer.getDuration() : 0;
    }

    /** Releases the player; a later setNetPath creates a new one. */
    public void destory() {
        mHandler.removeCallbacks(mProgress);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
        mStartWhenPrepared = false;
    }

    private MediaPlayer createPlayer() {
        MediaPlayer player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                if (mFunctionListener != null) {
                    mFunctionListener.prepared();
                }
                if (mStartWhenPrepared) {
                    mStartWhenPrepared = false;
                    start();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mHandler.removeCallbacks(mProgress);
                if (mInfoListener != null) {
                    mInfoListener.onCompletion(mp);
                }
                if (mMediaPlayer != null) {
                    mMediaPlayer.reset();
                    mPrepared = false;
                }
                if (mFunctionListener != null) {
                    mFunctionListener.reset();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mHandler.removeCallbacks(mProgress);
                if (mInfoListener != null) {
                    mInfoListener.onError(mp, what, extra);
                }
                return true;
            }
        });
        player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (mInfoListener != null) {
                    mInfoListener.onSeekComplete(mp);
                }
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (mInfoListener != null) {
                    mInfoListener.onBufferingUpdate(mp, percent);
                }
            }
        });
        return player;
    }
}
