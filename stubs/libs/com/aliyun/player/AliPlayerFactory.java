// Stand-in for the Aliyun player's AliPlayerFactory (not served): a plain player over android.media.MediaPlayer.
package com.aliyun.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidSts;

/**
 * The player plays UrlSources through android.media.MediaPlayer and reports prepare, start (rendering
 * start), position, completion and errors in that order. No video renderer and no VOD service are
 * rebuilt: a VidSts source ends in an ERROR_SERVER_VOD_UNKNOWN error.
 */
public class AliPlayerFactory {

    public static AliPlayer createAliPlayer(Context context) {
        return new MediaAliPlayer(context.getApplicationContext());
    }

    private static final class MediaAliPlayer implements AliPlayer {

        private static final int POSITION_INTERVAL_MS = 500;

        private final Context mContext;
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private MediaPlayer mMediaPlayer;
        private UrlSource mUrlSource;
        private VidSts mVidSts;
        private PlayerConfig mConfig = new PlayerConfig();
        private Surface mSurface;
        private boolean mAutoPlay;
        private boolean mPrepared;
        private boolean mRenderingStarted;
        private OnPreparedListener mOnPreparedListener;
        private OnRenderingStartListener mOnRenderingStartListener;
        private OnCompletionListener mOnCompletionListener;
        private OnSeekCompleteListener mOnSeekCompleteListener;
        private OnErrorListener mOnErrorListener;
        private OnInfoListener mOnInfoListener;
        private OnStateChangedListener mOnStateChangedListener;

        private final Runnable mPosition = new Runnable() {
            @Override
            public void run() {
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    info(InfoCode.CurrentPosition, mMediaPlayer.getCurrentPosition());
                    mHandler.postDelayed(this, POSITION_INTERVAL_MS);
                }
            }
        };

        MediaAliPlayer(Context context) {
            mContext = context;
        }

        @Override
        public void setDataSource(UrlSource source) {
            mUrlSource = source;
            mVidSts = null;
            state(initalized);
        }

        @Override
        public void setDataSource(VidSts source) {
            mVidSts = source;
            mUrlSource = null;
            state(initalized);
        }

        @Override
        public void prepare() {
            mPrepared = false;
            mRenderingStarted = false;
            if (mVidSts != null) {
                postError(ErrorCode.ERROR_SERVER_VOD_UNKNOWN,
                        "vid " + mVidSts.getVid() + " needs the Aliyun VOD service, which this player cannot reach");
                return;
            }
            if (mUrlSource == null || TextUtils.isEmpty(mUrlSource.getUri())) {
                postError(ErrorCode.ERROR_DATASOURCE_EMPTYURL, "no url to play");
                return;
            }
            if (mMediaPlayer == null) {
                mMediaPlayer = createMediaPlayer();
            } else {
                mMediaPlayer.reset();
            }
            try {
                mMediaPlayer.setDataSource(mContext, Uri.parse(mUrlSource.getUri()));
                mMediaPlayer.setSurface(mSurface);
                mMediaPlayer.prepareAsync();
            } catch (Exception e) {
                postError(ErrorCode.ERROR_UNKNOWN_ERROR, String.valueOf(e));
            }
        }

        @Override
        public void start() {
            if (!mPrepared) {
                return;
            }
            mMediaPlayer.start();
            state(started);
            if (!mRenderingStarted) {
                // No renderer here: the first frame counts as shown when playback first starts.
                mRenderingStarted = true;
                if (mOnRenderingStartListener != null) {
                    mOnRenderingStartListener.onRenderingStart();
                }
            }
            mHandler.removeCallbacks(mPosition);
            mHandler.post(mPosition);
        }

        @Override
        public void pause() {
            if (mPrepared && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                state(paused);
            }
        }

        @Override
        public void stop() {
            mHandler.removeCallbacks(mPosition);
            if (mMediaPlayer != null) {
                mMediaPlayer.reset();
            }
            mPrepared = false;
            state(stopped);
        }

        @Override
        public void release() {
            mHandler.removeCallbacksAndMessages(null);
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            mPrepared = false;
        }

        @Override
        public void seekTo(long position) {
            if (mPrepared) {
                mMediaPlayer.seekTo((int) position);
            }
        }

        @Override
        public long getDuration() {
            return mPrepared ? mMediaPlayer.getDuration() : 0;
        }

        @Override
        public void setSurface(Surface surface) {
            mSurface = surface;
            if (mMediaPlayer != null) {
                mMediaPlayer.setSurface(surface);
            }
        }

        @Override
        public void setDisplay(SurfaceHolder holder) {
            setSurface(holder == null ? null : holder.getSurface());
        }

        @Override
        public void setAutoPlay(boolean autoPlay) {
            mAutoPlay = autoPlay;
        }

        @Override
        public PlayerConfig getConfig() {
            return mConfig;
        }

        @Override
        public void setConfig(PlayerConfig config) {
            // This stub only stores the config for getConfig, and nothing else in it reads the
            // config. The Aliyun SDK applies the config to playback.
            mConfig = config;
        }

        @Override
        public void setOnPreparedListener(OnPreparedListener listener) {
            mOnPreparedListener = listener;
        }

        @Override
        public void setOnRenderingStartListener(OnRenderingStartListener listener) {
            mOnRenderingStartListener = listener;
        }

        @Override
        public void setOnCompletionListener(OnCompletionListener listener) {
            mOnCompletionListener = listener;
        }

        @Override
        public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
            mOnSeekCompleteListener = listener;
        }

        @Override
        public void setOnErrorListener(OnErrorListener listener) {
            mOnErrorListener = listener;
        }

        @Override
        public void setOnInfoListener(OnInfoListener listener) {
            mOnInfoListener = listener;
        }

        @Override
        public void setOnStateChangedListener(OnStateChangedListener listener) {
            mOnStateChangedListener = listener;
        }

        private MediaPlayer createMediaPlayer() {
            MediaPlayer player = new MediaPlayer();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mPrepared = true;
                    state(prepared);
                    if (mOnPreparedListener != null) {
                        mOnPreparedListener.onPrepared();
                    }
                    if (mAutoPlay) {
                        start();
                    }
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mHandler.removeCallbacks(mPosition);
                    state(completion);
                    if (mOnCompletionListener != null) {
                        mOnCompletionListener.onCompletion();
                    }
                }
            });
            player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    if (mOnSeekCompleteListener != null) {
                        mOnSeekCompleteListener.onSeekComplete();
                    }
                }
            });
            player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    if (mPrepared) {
                        // The buffered position is estimated here from MediaPlayer's percentage: a
                        // 60000 ms video at 25% reports 15000. The SDK instead reports the
                        // buffered position it measures itself.
                        info(InfoCode.BufferedPosition, (long) mp.getDuration() * percent / 100);
                    }
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mHandler.removeCallbacks(mPosition);
                    mPrepared = false;
                    // Every MediaPlayer failure maps to ERROR_UNKNOWN_ERROR here, with what and
                    // extra only in the message. The SDK reports specific error codes instead.
                    error(ErrorCode.ERROR_UNKNOWN_ERROR, "MediaPlayer error " + what + ", " + extra);
                    return true;
                }
            });
            return player;
        }

        private void state(int newState) {
            if (mOnStateChangedListener != null) {
                mOnStateChangedListener.onStateChanged(newState);
            }
        }

        private void info(InfoCode code, long value) {
            if (mOnInfoListener != null) {
                InfoBean bean = new InfoBean();
                bean.setCode(code);
                bean.setExtraValue(value);
                mOnInfoListener.onInfo(bean);
            }
        }

        /** Reports the error from the main looper, as the SDK reports after prepare() has returned. */
        private void postError(final ErrorCode code, final String msg) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    error(code, msg);
                }
            });
        }

        private void error(ErrorCode code, String msg) {
            state(error);
            if (mOnErrorListener != null) {
                ErrorInfo info = new ErrorInfo();
                info.setCode(code);
                info.setMsg(msg);
                mOnErrorListener.onError(info);
            }
        }
    }
}
