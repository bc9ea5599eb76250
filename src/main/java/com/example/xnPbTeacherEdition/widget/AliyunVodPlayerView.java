/*
 * Wraps an Aliyun AliPlayer in a RelativeLayout that stacks a SurfaceView, a top title bar, a
 * bottom control bar and a centred tip text, all built in code by the constructor. The player
 * callbacks, registered once in listenToPlayer, update the shared fields playerState,
 * currentPosition and duration, refresh the seek bar and the time text, and then pass each event
 * on to whichever screen listener is set. A source is loaded with setVidSts or setLocalSource,
 * which reset the display and call prepare; playback then starts from the prepared callback when
 * autoplay is on, or from start(). The view never calls its own onResume, onStop, onDestroy or
 * onKeyDown, so the hosting screen must forward those, and onDestroy releases the player, so it
 * has to be the last call.
 */
package com.example.xnPbTeacherEdition.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidSts;
import com.example.xnPbTeacherEdition.listener.OnChangeQualityListener;
import com.example.xnPbTeacherEdition.listener.OnStoppedListener;
import com.example.xnPbTeacherEdition.utils.EventMsg;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.TimeFormater;

import org.greenrobot.eventbus.EventBus;

/**
 * The course video player: an Aliyun player drawing into a SurfaceView, with a control bar (play,
 * previous, next, time, seek bar, full screen) and, in full screen, a title bar with collect and
 * share. It forwards the player's callbacks to the screen's listeners and talks to the course
 * screen through EventBus (EventMsg "coursePre", "courseNext", "courseCollect", "courseShare",
 * "courseScreenMode" with true for small, and "courseTrySee" when an unbought course would start).
 * Full screen turns the activity to landscape, so the activity should handle orientation changes
 * itself (configChanges) to keep the player.
 */
public class AliyunVodPlayerView extends RelativeLayout {
    private static final String TAG = "AliyunVodPlayerView";

    public enum Theme {
        /**
         * ARGB colours with an opaque alpha byte; setTheme tints the seek bar's track and thumb
         * with them.
         */
        Orange(0xFFFF9800), Red(0xFFE53935);

        private final int color;

        Theme(int color) {
            this.color = color;
        }
    }

    /**
     * What part of the player was tapped.
     */
    public enum PlayViewType {
        Surface
    }

    public interface OnPlayerViewClickListener {
        void onClick(AliyunScreenMode screenMode, PlayViewType viewType);
    }

    public interface OnOrientationChangeListener {
        /**
         * from is true when the full-screen button changed the mode, false for the back key.
         */
        void orientationChange(boolean from, AliyunScreenMode currentMode);
    }

    public interface NetConnectedListener {
        void onReNetConnected(boolean isReconnect);

        void onNetUnConnected();
    }

    public interface OnPlayStateBtnClickListener {
        /**
         * playerState is the IPlayer state before the tap.
         */
        void onPlayBtnClick(int playerState);
    }

    public interface OnSeekStartListener {
        void onSeekStart(int position);
    }

    public interface OnFinishListener {
        void onFinishClick();
    }

    public interface OnTimeExpiredErrorListener {
        void onTimeExpiredError();
    }

    public interface OnScreenBrightnessListener {
        /**
         * brightness is 0..255.
         */
        void onScreenBrightness(int brightness);
    }

    private final AliPlayer player;
    private final LinearLayout topBar;
    private final LinearLayout bottomBar;
    private final TextView tvTitle;
    private final TextView tvCollect;
    private final ImageView ivPlay;
    private final TextView tvTime;
    private final SeekBar seekBar;
    private final TextView tvFullScreen;
    private final TextView tvTip;

    /**
     * Holds the last state the player's state callback reported and stays idle until the first
     * one, so isPlaying and the play button read the reported state, which can lag a call to start
     * or pause.
     */
    private int playerState = IPlayer.idle;
    /**
     * Set by the CurrentPosition info event and by seekTo, in the same unit as duration and the
     * seek bar's progress.
     */
    private long currentPosition;
    /**
     * Zero from prepareSource until onPrepared reads it from the player; it is also the seek bar's
     * max, so progress values and positions share one scale.
     */
    private long duration;
    private boolean autoPlay;
    /**
     * True while the user drags the seek bar; position reports still update currentPosition but
     * leave the bar and the time text alone, so the thumb stays under the finger.
     */
    private boolean seeking;
    /**
     * Set only when onStop paused playback that was running, so onResume restarts what the view
     * paused itself and not a pause the user chose.
     */
    private boolean pausedByStop;
    private boolean nativeLog;
    /**
     * Set by onLost and cleared by onAvailable; the reconnect callback fires only after a loss was
     * seen, so the onAvailable calls that follow registration for networks already up are not
     * reported as a reconnect.
     */
    private boolean netLost;
    /**
     * 0..255; it starts at 0 unless setScreenBrightness is called, so without that the first drag
     * is measured from dark.
     */
    private int screenBrightness;
    /**
     * Taken on every touch down; each scroll event works from this value and the total distance
     * since the down, so small deltas never pile up.
     */
    private int dragStartBrightness;
    /**
     * Small until changeScreenMode runs; it decides whether a tap also shows the top bar and what
     * the full-screen button and back key do.
     */
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;
    /**
     * A new callback is made on every attach, and the same object must reach
     * unregisterNetworkCallback on detach.
     */
    private ConnectivityManager.NetworkCallback networkCallback;

    /**
     * Screen listeners, each optional; while a field is null the event is only handled inside the
     * view.
     */
    private IPlayer.OnPreparedListener onPreparedListener;
    private IPlayer.OnCompletionListener onCompletionListener;
    private IPlayer.OnRenderingStartListener onFirstFrameStartListener;
    private IPlayer.OnSeekCompleteListener onSeekCompleteListener;
    private IPlayer.OnErrorListener onErrorListener;
    private NetConnectedListener netConnectedListener;
    private OnStoppedListener onStoppedListener;
    private OnPlayerViewClickListener onPlayerViewClickListener;
    private OnOrientationChangeListener orientationChangeListener;
    private OnPlayStateBtnClickListener onPlayStateBtnClickListener;
    private OnSeekStartListener onSeekStartListener;
    private OnScreenBrightnessListener onScreenBrightnessListener;

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        // Eight density-independent pixels in screen pixels, e.g. 8 * 3.0 = 24 px at density 3;
        // used for bar padding and the side padding of bar texts.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);

        // Added first, so it sits under the bars and the tip in the layout's drawing order.
        SurfaceView surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        // Half-transparent black, so the video stays visible behind the bar.
        topBar.setBackgroundColor(0x80000000);
        topBar.setPadding(pad, pad, pad, pad);
        // barText adds the view with wrap-content LinearLayout params; the next line casts them
        // back to give the title weight 1, so it fills the spare width and pushes collect and
        // share to the right end.
        tvTitle = barText(context, topBar, "", pad);
        ((LinearLayout.LayoutParams) tvTitle.getLayoutParams()).weight = 1;
        tvCollect = barText(context, topBar, "收藏", pad);
        TextView tvShare = barText(context, topBar, "分享", pad);
        // Hidden in Small mode; only changeScreenMode and taps in Full mode make it visible.
        topBar.setVisibility(GONE);
        LayoutParams topLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        topLp.addRule(ALIGN_PARENT_TOP);
        addView(topBar, topLp);

        bottomBar = new LinearLayout(context);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setBackgroundColor(0x80000000);
        bottomBar.setPadding(pad, pad, pad, pad);
        ImageView ivPrev = barIcon(context, bottomBar, android.R.drawable.ic_media_previous);
        ivPlay = barIcon(context, bottomBar, android.R.drawable.ic_media_play);
        ImageView ivNext = barIcon(context, bottomBar, android.R.drawable.ic_media_next);
        tvTime = barText(context, bottomBar, "00:00/00:00", pad);
        seekBar = new SeekBar(context);
        // Width 0 with weight 1 gives the seek bar all the room left over after the icons and
        // texts.
        bottomBar.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tvFullScreen = barText(context, bottomBar, "全屏", pad);
        LayoutParams bottomLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomLp.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottomBar, bottomLp);

        tvTip = new TextView(context);
        tvTip.setTextColor(Color.WHITE);
        tvTip.setGravity(Gravity.CENTER);
        tvTip.setVisibility(GONE);
        LayoutParams tipLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipLp.addRule(CENTER_IN_PARENT);
        addView(tvTip, tipLp);

        // One player serves every source this view loads; only onDestroy releases it.
        player = AliPlayerFactory.createAliPlayer(context);
        // Registered before any source is set, so the callbacks from the first prepare are not
        // missed.
        listenToPlayer();
        // The player can draw only while the surface exists: it gets the holder when the surface
        // is created and is detached with null when the surface is destroyed.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                player.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                player.setDisplay(null);
            }
        });
        listenToSurfaceGestures(surfaceView);

        ivPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read first, so the listener and the branch below both see the state at the
                // moment of the tap, before pause or start can change it.
                int stateBefore = playerState;
                if (onPlayStateBtnClickListener != null) {
                    onPlayStateBtnClickListener.onPlayBtnClick(stateBefore);
                }
                // Every state other than started, including paused, prepared, completed and
                // stopped, goes to start(), which may still refuse an unbought course.
                if (stateBefore == IPlayer.started) {
                    pause();
                } else {
                    start();
                }
            }
        });
        ivPrev.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view does not change the source itself; it only posts the event for the
                // course screen.
                EventBus.getDefault().post(new EventMsg("coursePre", ""));
            }
        });
        ivNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventMsg("courseNext", ""));
            }
        });
        tvCollect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventMsg("courseCollect", ""));
            }
        });
        tvShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventMsg("courseShare", ""));
            }
        });
        tvFullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the mode; fromButton is true so the listener can tell this apart from
                // the back key.
                changeScreenMode(screenMode == AliyunScreenMode.Small ? AliyunScreenMode.Full : AliyunScreenMode.Small, true);
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags refresh the time text here; the position updates that call
                // setProgress already call showTime themselves.
                if (fromUser) showTime(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                seeking = true;
                if (onSeekStartListener != null) {
                    // Reports the position from before the drag, since dragging does not change
                    // currentPosition.
                    onSeekStartListener.onSeekStart((int) currentPosition);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                seeking = false;
                // The player seeks once, on release, to the final progress, not on every move
                // during the drag.
                seekTo(bar.getProgress());
            }
        });
    }

    /**
     * Adds a white single-line text with horizontal padding only to the bar and returns it, so the
     * caller can keep it for later updates.
     */
    private static TextView barText(Context context, LinearLayout bar, String text, int pad) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setSingleLine(true);
        tv.setPadding(pad, 0, pad, 0);
        bar.addView(tv, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return tv;
    }

    private static ImageView barIcon(Context context, LinearLayout bar, int icon) {
        ImageView iv = new ImageView(context);
        iv.setImageResource(icon);
        bar.addView(iv, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return iv;
    }

    private void listenToPlayer() {
        player.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Read on every prepare, so each new source sets its own seek bar range.
                duration = player.getDuration();
                seekBar.setMax((int) duration);
                showTime(currentPosition);
                if (onPreparedListener != null) onPreparedListener.onPrepared();
                // Runs after the screen's onPrepared, and start() still checks that the course is
                // bought.
                if (autoPlay) start();
            }
        });
        player.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                if (onFirstFrameStartListener != null) onFirstFrameStartListener.onRenderingStart();
            }
        });
        player.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                if (onCompletionListener != null) onCompletionListener.onCompletion();
            }
        });
        player.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
                if (onSeekCompleteListener != null) onSeekCompleteListener.onSeekComplete();
            }
        });
        player.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                // The message stays over the video until the next prepareSource or a successful
                // start hides it.
                tvTip.setText(errorInfo.getMsg());
                tvTip.setVisibility(VISIBLE);
                if (onErrorListener != null) onErrorListener.onError(errorInfo);
            }
        });
        player.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                // Only position reports are used; every other info code is ignored.
                if (infoBean.getCode() == InfoCode.CurrentPosition) {
                    currentPosition = infoBean.getExtraValue();
                    if (!seeking) {
                        seekBar.setProgress((int) currentPosition);
                        showTime(currentPosition);
                    }
                }
            }
        });
        player.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int newState) {
                // Stored before the icon and the stopped callback, so both see the new state.
                playerState = newState;
                if (nativeLog) Log.d(TAG, "player state " + newState);
                ivPlay.setImageResource(newState == IPlayer.started ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
                // Fires only on the change to stopped, which the stop() in onDestroy can also
                // cause.
                if (newState == IPlayer.stopped && onStoppedListener != null) onStoppedListener.onStop();
            }
        });
    }

    /**
     * A tap shows or hides the control bars; a vertical drag on the left half sets the brightness.
     */
    private void listenToSurfaceGestures(SurfaceView surfaceView) {
        final GestureDetector detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                dragStartBrightness = screenBrightness;
                // Returning true on down is what lets the detector go on to report taps and
                // scrolls for this gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // The bottom bar's current visibility drives the toggle; the top bar follows it
                // only in Full mode and stays hidden otherwise.
                int visibility = bottomBar.getVisibility() == VISIBLE ? GONE : VISIBLE;
                bottomBar.setVisibility(visibility);
                topBar.setVisibility(screenMode == AliyunScreenMode.Full ? visibility : GONE);
                if (onPlayerViewClickListener != null) {
                    onPlayerViewClickListener.onClick(screenMode, PlayViewType.Surface);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Ignores drags that start in the right half, that move more sideways than up or
                // down, or that have no start event; returning false leaves them unhandled.
                if (e1 == null || e1.getX() > getWidth() / 2f || Math.abs(distanceY) < Math.abs(distanceX)) {
                    return false;
                }
                // Dragging up the full height of the player goes from dark to full brightness.
                screenBrightness = Math.max(0, Math.min(255, dragStartBrightness + (int) ((e1.getY() - e2.getY()) / getHeight() * 255)));
                // E.g. starting at 100 on a 600 px tall player and dragging up 300 px: 100 + (int)
                // (300 / 600 * 255) = 100 + 127 = 227, inside 0..255 so the clamp keeps it.
                if (onScreenBrightnessListener != null) {
                    onScreenBrightnessListener.onScreenBrightness(screenBrightness);
                }
                return true;
            }
        });
        surfaceView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every event goes to the detector, including the down, so onDown takes its
                // snapshot and onScroll gets its start event.
                return detector.onTouchEvent(event);
            }
        });
    }

    private void showTime(long position) {
        // Shows "current/total"; the total reads as zero until onPrepared sets duration.
        tvTime.setText(TimeFormater.formatMs(position) + "/" + TimeFormater.formatMs(duration));
    }

    private void changeScreenMode(AliyunScreenMode mode, boolean fromButton) {
        screenMode = mode;
        boolean full = mode == AliyunScreenMode.Full;
        // The view must be built with an Activity context, or this cast throws ClassCastException.
        Activity activity = (Activity) getContext();
        // Full allows either landscape side; Small locks portrait rather than restoring the
        // orientation from before.
        activity.setRequestedOrientation(full ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (full) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The params exist only once the view has a parent; they are changed in place and set
        // again to trigger a layout.
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Small is 16:9 across the portrait width, the shorter side of the screen.
        int portraitWidth = Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        // E.g. a 1080 x 1920 screen gives 1080 * 9 / 16 = 607 px, the same whichever way the
        // screen metrics report the sides.
        lp.height = full ? ViewGroup.LayoutParams.MATCH_PARENT : portraitWidth * 9 / 16;
        setLayoutParams(lp);
        topBar.setVisibility(full ? VISIBLE : GONE);
        tvFullScreen.setText(full ? "退出全屏" : "全屏");
        if (orientationChangeListener != null) {
            orientationChangeListener.orientationChange(fromButton, mode);
        }
        // The payload is true when the player is back in Small mode.
        EventBus.getDefault().post(new EventMsg("courseScreenMode", !full));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Network callbacks arrive off the main thread, so each one posts its work to the view's
        // thread, where netLost and the listener are used.
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (netLost && netConnectedListener != null) netConnectedListener.onReNetConnected(true);
                        netLost = false;
                    }
                });
            }

            @Override
            public void onLost(Network network) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        netLost = true;
                        if (netConnectedListener != null) netConnectedListener.onNetUnConnected();
                    }
                });
            }
        };
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Registering needs the ACCESS_NETWORK_STATE permission; a default request matches
        // ordinary networks.
        cm.registerNetworkCallback(new NetworkRequest.Builder().build(), networkCallback);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Uses the callback made in the latest attach, which stops reports after the view leaves
        // the window.
        cm.unregisterNetworkCallback(networkCallback);
    }

    public void setVidSts(VidSts vidSts) {
        // Each call replaces the current source and prepares it again.
        player.setDataSource(vidSts);
        prepareSource();
    }

    public void setLocalSource(UrlSource urlSource) {
        player.setDataSource(urlSource);
        prepareSource();
    }

    private void prepareSource() {
        // Clears the previous course's position, time and error before the new one is prepared,
        // and reads the title and collect flag stored for the new course.
        currentPosition = 0;
        duration = 0;
        seekBar.setProgress(0);
        showTime(0);
        tvTip.setVisibility(GONE);
        tvTitle.setText(SharedPreferencesUtils.getVideoTitle(getContext()));
        courseCollect();
        // Prepare finishes later in the onPrepared callback, which sets the duration and may
        // autoplay.
        player.prepare();
    }

    /**
     * Starts or resumes playback. A course that is not bought does not start; the course screen
     * gets "courseTrySee" to offer buying it.
     */
    public void start() {
        // The purchase check runs on every start, including autoplay, the play button and
        // onResume.
        if (!SharedPreferencesUtils.getIsBuy(getContext())) {
            EventBus.getDefault().post(new EventMsg("courseTrySee", ""));
            return;
        }
        tvTip.setVisibility(GONE);
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public boolean isPlaying() {
        return playerState == IPlayer.started;
    }

    public void seekTo(int position) {
        // The bar and the time show the target at once instead of waiting for the player's next
        // position report.
        player.seekTo(position);
        currentPosition = position;
        seekBar.setProgress(position);
        showTime(position);
    }

    public int getVideoCurrentPosition() {
        return (int) currentPosition;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public PlayerConfig getPlayerConfig() {
        return player.getConfig();
    }

    public void setPlayerConfig(PlayerConfig config) {
        player.setConfig(config);
    }

    /**
     * Cache of played media. Both course screens turn it off, and this player streams without a
     * cache, so nothing is kept.
     */
    public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSize) {
    }

    public void setTheme(Theme theme) {
        // SRC_IN keeps each drawable's shape and replaces its colour with the theme colour.
        seekBar.getProgressDrawable().setColorFilter(theme.color, PorterDuff.Mode.SRC_IN);
        seekBar.getThumb().setColorFilter(theme.color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Logs the player's state changes under the tag AliyunVodPlayerView.
     */
    public void enableNativeLog() {
        nativeLog = true;
    }

    /**
     * The brightness (0..255) the brightness gesture starts from.
     */
    public void setScreenBrightness(int screenBrightness) {
        this.screenBrightness = screenBrightness;
    }

    /**
     * Shows the collect state stored for the current course ("1" is collected).
     */
    public void courseCollect() {
        // Reads the stored flag on every call; prepareSource calls it for each new source, and it
        // can be called again after the flag changes.
        tvCollect.setText("1".equals(SharedPreferencesUtils.getStoreFlag(getContext())) ? "已收藏" : "收藏");
    }

    /**
     * Shows an error over the video and pauses it.
     */
    public void showErrorTipView(int errorCode, String errorEvent, String errorMsg) {
        // Pauses first; the tip stays up until the next prepareSource or a successful start hides
        // it.
        pause();
        tvTip.setText(errorMsg + "(" + errorCode + ")");
        tvTip.setVisibility(VISIBLE);
    }

    /**
     * Back leaves full screen first: then it returns false (handled here). Otherwise true, and the
     * screen handles the key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && screenMode == AliyunScreenMode.Full) {
            changeScreenMode(AliyunScreenMode.Small, false);
            return false;
        }
        return true;
    }

    /**
     * Resumes playback paused by onStop when autoplay is on.
     */
    public void onResume() {
        // The flag is cleared either way, so a later resume does not restart playback.
        if (pausedByStop && autoPlay) {
            start();
        }
        pausedByStop = false;
    }

    /**
     * Pauses while the screen is not visible.
     */
    public void onStop() {
        // A player that is already paused stays paused, and the flag stays false so onResume
        // leaves it that way.
        if (isPlaying()) {
            pause();
            pausedByStop = true;
        }
    }

    public void onDestroy() {
        // Stop comes before release; after release the player must not be used again, including by
        // start or seekTo.
        player.stop();
        player.release();
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnFirstFrameStartListener(IPlayer.OnRenderingStartListener listener) {
        onFirstFrameStartListener = listener;
    }

    public void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setNetConnectedListener(NetConnectedListener listener) {
        netConnectedListener = listener;
    }

    /**
     * There is one quality per source here and no quality switch, so the listener is never called.
     */
    public void setOnChangeQualityListener(OnChangeQualityListener listener) {
    }

    public void setOnStoppedListener(OnStoppedListener listener) {
        onStoppedListener = listener;
    }

    public void setmOnPlayerViewClickListener(OnPlayerViewClickListener listener) {
        onPlayerViewClickListener = listener;
    }

    public void setOrientationChangeListener(OnOrientationChangeListener listener) {
        orientationChangeListener = listener;
    }

    /**
     * This player does not check STS credentials for expiry, so the listener is never called.
     */
    public void setOnTimeExpiredErrorListener(OnTimeExpiredErrorListener listener) {
    }

    public void setOnPlayStateBtnClickListener(OnPlayStateBtnClickListener listener) {
        onPlayStateBtnClickListener = listener;
    }

    public void setOnSeekStartListener(OnSeekStartListener listener) {
        onSeekStartListener = listener;
    }

    public void setOnScreenBrightness(OnScreenBrightnessListener listener) {
        onScreenBrightnessListener = listener;
    }
}
