// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (not served): a player view over android.media.MediaPlayer.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.io.File;
import java.util.Map;

/**
 * Draws into a TextureView, with the title, back, start and full-screen buttons, a thumb layout over the
 * video and a thin progress bar at the bottom. Full screen is a copy of the view over android.R.id.content
 * that takes over the MediaPlayer, as in the library.
 */
public class StandardGSYVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnVideoSizeChangedListener, AudioManager.OnAudioFocusChangeListener {

    /**
     * These match the library's state values, but this stub has no buffering state, because it
     * never listens to MediaPlayer info callbacks.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 5;
    private static final int STATE_COMPLETE = 6;
    private static final int STATE_ERROR = 7;
    private static final int PROGRESS_INTERVAL_MS = 300;

    private TextureView mTextureView;
    private RelativeLayout mThumbImageViewLayout;
    private TextView mTitleTextView;
    private ImageView mBackButton;
    private ImageView mStartButton;
    private ImageView mFullscreenButton;
    private ProgressBar mBottomProgressBar;

    private Surface mSurface;
    private MediaPlayer mMediaPlayer;
    private int mState = STATE_NORMAL;
    private boolean mPauseBeforePrepared;
    private boolean mShowStartWhilePlaying;
    /**
     * This starts as false here, while the library starts it as true. A player that never calls
     * setReleaseWhenLossAudio therefore pauses instead of releasing when it loses audio focus for
     * good.
     */
    private boolean mReleaseWhenLossAudio;
    private String mUrl;
    private String mTitle;
    private Map<String, String> mHeaders;
    private VideoAllCallBack mVideoAllCallBack;

    /** While shown full screen: the copy in the window; in that copy: the player it came from. */
    private StandardGSYVideoPlayer mFullPlayer;
    private StandardGSYVideoPlayer mSmallPlayer;
    private boolean mHidStatusBar;
    private boolean mHidActionBar;

    private final Runnable mProgress = new Runnable() {
        @Override
        public void run() {
            if (mMediaPlayer != null && mState == STATE_PLAYING) {
                int duration = mMediaPlayer.getDuration();
                if (duration > 0) {
                    mBottomProgressBar.setProgress((int) (100L * mMediaPlayer.getCurrentPosition() / duration));
                }
                postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(this);
        addView(mTextureView, new LayoutParams(-1, -1, Gravity.CENTER));
        mTextureView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBlank();
            }
        });

        mThumbImageViewLayout = new RelativeLayout(context);
        addView(mThumbImageViewLayout, new LayoutParams(-1, -1));
        mThumbImageViewLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onClickStartThumb(mUrl, mTitle, StandardGSYVideoPlayer.this);
                }
                if (mState == STATE_NORMAL && !TextUtils.isEmpty(mUrl)) {
                    startPlayLogic();
                }
            }
        });

        int dp = (int) context.getResources().getDisplayMetrics().density;
        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        top.addView(mBackButton, new LinearLayout.LayoutParams(40 * dp, 40 * dp));
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        mTitleTextView.setSingleLine(true);
        top.addView(mTitleTextView, new LinearLayout.LayoutParams(0, -2, 1));
        addView(top, new LayoutParams(-1, -2, Gravity.TOP));

        mStartButton = new ImageView(context);
        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStartIcon();
            }
        });
        addView(mStartButton, new LayoutParams(50 * dp, 50 * dp, Gravity.CENTER));

        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        addView(mFullscreenButton, new LayoutParams(40 * dp, 40 * dp, Gravity.BOTTOM | Gravity.END));

        // The library also has a draggable seek bar and current and total time labels. Here this 0
        // to 100 bar is the only progress shown, and it cannot be touched to seek.
        mBottomProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mBottomProgressBar.setMax(100);
        addView(mBottomProgressBar, new LayoutParams(-1, 2 * dp, Gravity.BOTTOM));
        updateUi();
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public View getStartButton() {
        return mStartButton;
    }

    public RelativeLayout getThumbImageViewLayout() {
        return mThumbImageViewLayout;
    }

    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view, new RelativeLayout.LayoutParams(-1, -1));
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    public void setBottomProgressBarDrawable(Drawable drawable) {
        mBottomProgressBar.setProgressDrawable(drawable);
    }

    /** On losing audio focus for good: release when true, otherwise pause. */
    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
        mReleaseWhenLossAudio = releaseWhenLossAudio;
    }

    // The next setters tune parts of the library this stand-in does not have: rotating into full screen
    // by the video's size, the full-screen animation, touch gestures and their volume/brightness
    // dialogs, and the list helpers that find the playing row by tag and position.

    public void setAutoFullWithSize(boolean autoFullWithSize) {
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    public void setDialogProgressColor(int highLightColor, int normalColor) {
    }

    public void setPlayTag(String playTag) {
    }

    public void setPlayPosition(int playPosition) {
    }

    /** Stores the url and title; nothing is loaded until start is tapped. The cache arguments are not used. */
    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData,
                             String title) {
        if (mState != STATE_NORMAL && !TextUtils.equals(url, mUrl)) {
            release();
        }
        mUrl = url;
        mTitle = title;
        mHeaders = mapHeadData;
        mTitleTextView.setText(title);
        return true;
    }

    /** The full-screen copy while one is shown, otherwise this view. */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        return mFullPlayer != null ? mFullPlayer : this;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mSmallPlayer != null;
    }

    public void onVideoPause() {
        if (mState == STATE_PREPARING) {
            mPauseBeforePrepared = true;
        } else if (mState == STATE_PLAYING) {
            mMediaPlayer.pause();
            setState(STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (mState == STATE_PAUSE) {
            mMediaPlayer.start();
            setState(STATE_PLAYING);
        }
    }

    /** Stops and frees the video; the callback hears onComplete if it was preparing, playing or paused. */
    public void release() {
        boolean wasLoaded = mState == STATE_PREPARING || mState == STATE_PLAYING || mState == STATE_PAUSE;
        releaseMediaPlayer();
        setState(STATE_NORMAL);
        if (GSYVideoManager.listener() == this) {
            GSYVideoManager.setListener(null);
        }
        if (wasLoaded && mVideoAllCallBack != null) {
            mVideoAllCallBack.onComplete(mUrl, mTitle, this);
        }
    }

    /**
     * Shows a copy of this player over the whole window (android.R.id.content) and hands the video to it.
     *
     * @param actionBar true to hide the activity's action bar meanwhile
     * @param statusBar true to hide the status bar meanwhile
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = (Activity) context;
        final StandardGSYVideoPlayer full = new StandardGSYVideoPlayer(context);
        full.mSmallPlayer = this;
        full.mUrl = mUrl;
        full.mTitle = mTitle;
        full.mHeaders = mHeaders;
        full.mVideoAllCallBack = mVideoAllCallBack;
        full.mReleaseWhenLossAudio = mReleaseWhenLossAudio;
        full.mTitleTextView.setText(mTitle);
        // Only the copy's full-screen button leaves full screen here. The library also wires the
        // full-screen player's back button to clearFullscreenLayout.
        full.mFullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                full.clearFullscreenLayout();
            }
        });
        mFullPlayer = full;
        handOver(this, full);
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            full.mHidStatusBar = true;
        }
        ActionBar bar = activity instanceof AppCompatActivity
                ? ((AppCompatActivity) activity).getSupportActionBar() : null;
        if (actionBar && bar != null && bar.isShowing()) {
            bar.hide();
            full.mHidActionBar = true;
        }
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(full, new LayoutParams(-1, -1));
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, full);
        }
        return full;
    }

    /** In a full-screen copy: gives the video back to the original player and removes the copy. */
    public void clearFullscreenLayout() {
        StandardGSYVideoPlayer small = mSmallPlayer;
        if (small == null) {
            return;
        }
        Activity activity = (Activity) getContext();
        handOver(this, small);
        small.mFullPlayer = null;
        mSmallPlayer = null;
        if (mHidStatusBar) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (mHidActionBar) {
            ((AppCompatActivity) activity).getSupportActionBar().show();
        }
        ((ViewGroup) getParent()).removeView(this);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, small);
        }
    }

    private static void handOver(StandardGSYVideoPlayer from, StandardGSYVideoPlayer to) {
        StandardGSYVideoPlayer listener = GSYVideoManager.listener();
        if (listener != null && listener != from) {
            listener.release();
        }
        GSYVideoManager.setListener(to);
        to.mPauseBeforePrepared = from.mPauseBeforePrepared;
        if (from.mMediaPlayer != null) {
            to.attach(from.mMediaPlayer);
            from.mMediaPlayer = null;
        }
        to.setState(from.mState);
        from.removeCallbacks(from.mProgress);
        from.setState(STATE_NORMAL);
    }

    private void clickStartIcon() {
        if (TextUtils.isEmpty(mUrl)) {
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickStartError(mUrl, mTitle, this);
            }
            return;
        }
        boolean full = isIfCurrentIsFullscreen();
        if (mState == STATE_PLAYING) {
            onVideoPause();
            if (mVideoAllCallBack != null) {
                if (full) {
                    mVideoAllCallBack.onClickStopFullscreen(mUrl, mTitle, this);
                } else {
                    mVideoAllCallBack.onClickStop(mUrl, mTitle, this);
                }
            }
        } else if (mState == STATE_PAUSE) {
            if (mVideoAllCallBack != null) {
                if (full) {
                    mVideoAllCallBack.onClickResumeFullscreen(mUrl, mTitle, this);
                } else {
                    mVideoAllCallBack.onClickResume(mUrl, mTitle, this);
                }
            }
            onVideoResume();
        } else if (mState != STATE_PREPARING) {
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickStartIcon(mUrl, mTitle, this);
            }
            startPlayLogic();
        }
    }

    private void onClickBlank() {
        if (mVideoAllCallBack != null) {
            if (isIfCurrentIsFullscreen()) {
                mVideoAllCallBack.onClickBlankFullscreen(mUrl, mTitle, this);
            } else {
                mVideoAllCallBack.onClickBlank(mUrl, mTitle, this);
            }
        }
        // A tap on the video only toggles the start button here. The library shows and hides its
        // whole top and bottom bars and hides them again after a delay.
        mShowStartWhilePlaying = !mShowStartWhilePlaying;
        updateUi();
    }

    private void startPlayLogic() {
        StandardGSYVideoPlayer listener = GSYVideoManager.listener();
        if (listener != null && listener != this) {
            listener.release();
        }
        GSYVideoManager.setListener(this);
        releaseMediaPlayer();
        attach(new MediaPlayer());
        setState(STATE_PREPARING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mUrl, mTitle, this);
        }
        try {
            mMediaPlayer.setDataSource(getContext(), Uri.parse(mUrl), mHeaders);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    private void attach(MediaPlayer mediaPlayer) {
        mMediaPlayer = mediaPlayer;
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setSurface(mSurface);
    }

    private void releaseMediaPlayer() {
        removeCallbacks(mProgress);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
            audioManager().abandonAudioFocus(this);
        }
    }

    private AudioManager audioManager() {
        return (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    private void setState(int state) {
        mState = state;
        removeCallbacks(mProgress);
        if (state == STATE_PLAYING) {
            post(mProgress);
        }
        updateUi();
    }

    private void updateUi() {
        boolean playing = mState == STATE_PLAYING;
        mStartButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        // While preparing, the library shows a loading spinner. Here the start button is hidden
        // and nothing else appears.
        mStartButton.setVisibility(mState == STATE_PREPARING || (playing && !mShowStartWhilePlaying) ? GONE : VISIBLE);
        mThumbImageViewLayout.setVisibility(playing || mState == STATE_PAUSE ? GONE : VISIBLE);
        mBottomProgressBar.setVisibility(playing || mState == STATE_PAUSE ? VISIBLE : GONE);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mState != STATE_PREPARING) {
            return;
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
        }
        audioManager().requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        mp.start();
        setState(STATE_PLAYING);
        if (mPauseBeforePrepared) {
            mPauseBeforePrepared = false;
            onVideoPause();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        releaseMediaPlayer();
        mBottomProgressBar.setProgress(100);
        setState(STATE_COMPLETE);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onAutoComplete(mUrl, mTitle, this);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        releaseMediaPlayer();
        setState(STATE_ERROR);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPlayError(mUrl, mTitle, this);
        }
        return true;
    }

    /** Fits the video into this view, keeping its aspect ratio. */
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (width == 0 || height == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The library can also stretch, fill or crop according to a global show type, but this
        // stub always fits inside the view. For example, a 1920x1080 video in a 1080x1080 view
        // scales by min(0.5625, 1) and becomes 1080x607.
        float scale = Math.min((float) getWidth() / width, (float) getHeight() / height);
        mTextureView.setLayoutParams(new LayoutParams((int) (width * scale), (int) (height * scale), Gravity.CENTER));
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS && mReleaseWhenLossAudio) {
            release();
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS
                || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            onVideoPause();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(null);
        }
        mSurface.release();
        mSurface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
