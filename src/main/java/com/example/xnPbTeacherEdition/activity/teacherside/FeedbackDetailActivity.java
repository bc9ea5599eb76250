/*
 * Shows one assessment's feedback detail to a teacher and lets the teacher reply to it by text or
 * voice. onCreate reads the assessment and student ids from the intent, binds the views and
 * requests the detail; flush handles each response by the tag string passed to HttpUtil, then
 * fills the header (date range, main voice, text) and the reply list. Sending a reply, sending a
 * voice reply or deleting a reply each triggers a fresh detail request, so the screen is always
 * redrawn from the server rather than edited in place. Recorded voice arrives as an EventBus event
 * from the chat input. One MediaPlayerUtils instance is shared by the main voice and every reply
 * voice, and its listeners are swapped on each play click.
 */
package com.example.xnPbTeacherEdition.activity.teacherside;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.OSS;
import com.caesar.musicspectrumbarlibrary.MusicSpectrumBar;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.RecordVoiceEvent;
import com.example.xnPbTeacherEdition.root.newdata.FeedbackDetailBean;
import com.example.xnPbTeacherEdition.root.newdata.FeedbackDetailListAdapter;
import com.example.xnPbTeacherEdition.utils.DateUtil;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.StringUtils;
import com.example.xnPbTeacherEdition.utils.TimeFormater;
import com.example.xnPbTeacherEdition.utils.VoiceUtil;
import com.example.xnPbTeacherEdition.view.ChatInput;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.minlukj.mediaplaylib.MediaPlayFunctionListener;
import com.minlukj.mediaplaylib.MediaPlayInfoListener;
import com.minlukj.mediaplaylib.MediaPlayerUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Receives two kinds of adapter callbacks: the two-argument one for row actions such as delete,
 * and the three-argument one for playing a row's voice URL.
 */
public class FeedbackDetailActivity extends BaseActivity implements  FeedbackDetailListAdapter.ItemClick ,FeedbackDetailListAdapter.VoiceItemClick{

    private static final String TAG = "FeedbackDetailActivity";
    private ChatInput chatInputFeedbackDetails;
    private EditText etContent;
    /**
     * Local file path or URL of the last recorded voice, set by the RecordVoiceEvent handler just
     * before processVoiceMessage reads it.
     */
    private String mAudioPath;
    private MusicSpectrumBar mMusicBarFeedbackDetail;
    private TextView mTvFeedbackDetailTime;
    private TextView mTvFeedbackDetailTimeTitle;
    private LinearLayout mLlPlayVoiceFeedbackDetail;
    private ImageView mIvPlayVoiceStateFeedbackDetail;
    private LinearLayout mLlDetailFeedbackDetail;
    private TextView mTvDetailFeedbackDetail;
    /**
     * Duration in milliseconds of the reply voice being played, set in its prepared callback and
     * used as the divisor for row progress.
     */
    private int mDuration;
    private String assId;
    private String studentId;
    private RecyclerView rvFeedbackDetailList;
    /**
     * Reply rows from the last detail load; shared by the adapter and by the playback callbacks,
     * which update rows in place by position.
     */
    private List<FeedbackDetailBean.DataBean.ReListBean> mReListData;
    private FeedbackDetailListAdapter mFeedbackDetailListAdapter;
    private SmartRefreshLayout mSrlFeedbackDetail;
    private MediaPlayerUtils mMediaPlayerUtils = new MediaPlayerUtils(this);
    /**
     * Set to true only when a reply voice is started from the list and back to false on
     * completion; main voice playback does not set it.
     */
    private boolean isPlaying;
    private LinearLayout mLlFeedbackDetailVoiceLayout;
    private TextView tvFeedbackDetailsCommentContent;
    private LinearLayout mLlFeedbackDetailMainComment;
    /**
     * Duration in milliseconds of the main voice, set when the player reports prepared and used to
     * turn positions into a percentage.
     */
    private int mMainDuration;
    /**
     * URL of the main feedback voice, kept so the play button's click listener can restart it.
     */
    private String mMainVoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_detail);
        // Registered before anything else so a recording event cannot arrive unhandled; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        assId = getIntent().getStringExtra("assId");
        studentId = getIntent().getStringExtra("studentId");
        // Views must be bound before the request is sent, because flush writes to them when the
        // response comes back.
        initView();
        getFeedbackDetailData();
        initData();
    }

    /**
     * Posts the assessment id and student id as a JSON body; the response is handled in flush
     * under the GetFeedbackDetail tag. Pull-to-refresh, a saved reply and a deleted reply all call
     * this again.
     */
    private void getFeedbackDetailData() {
        Map<String, String> params = new HashMap<>();
        params.put("id", assId);
        params.put("studentId", studentId);
        JSONObject jsonObject = new JSONObject(params);
        String httpUrl = "https://www.app.example/api/studentAssess/assessTechInfo";
        String data = jsonObject.toString();
        HttpUtil.loadOk(this, httpUrl, data, this, "GetFeedbackDetail", false);
    }

    /**
     * Wires pull-to-refresh to reload the detail, disables load-more since the detail comes in a
     * single response, and sends the input text when the keyboard's send, done or Enter key is
     * pressed.
     */
    private void initData() {
        mSrlFeedbackDetail.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getFeedbackDetailData();
            }
        });

        mSrlFeedbackDetail.setEnableLoadMore(false);//是否启用上拉加载功能
        mSrlFeedbackDetail.setEnableOverScrollDrag(true);//是否启用越界拖动
        mSrlFeedbackDetail.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getFeedbackDetailData();
            }
        });
        /**
         * 监听发送按钮
         */
        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                                && event.getAction() == KeyEvent.ACTION_DOWN)
                ) {
                    // Blank input is ignored; otherwise the text is sent and the field cleared, so
                    // pressing the key twice does not post the same reply twice.
                    if (!TextUtils.isEmpty(v.getText())) {
                        String content = v.getText().toString();
                        processMessage(content);
                        etContent.setText("");
                    }
                }
                // Returning true in every case consumes the action, so the keyboard's default
                // handling (such as closing or moving focus) does not run.
                return true;
            }
        });

    }

    /**
     * 处理消息
     */
    private void processMessage(String content) {
        // Does nothing until a detail response with data has been loaded, since mFeedbackDetailBean
        // stays null until flush parses one. The pid is the main feedback's id, so the reply is saved under
        // it. The class and teacher ids come from stored preferences; the rest comes from the
        // loaded detail.
        if (mFeedbackDetailBean == null || mFeedbackDetailBean.getData() == null) {
            return;
        }
        // Values are Objects because the ids are taken as returned by the detail bean and passed
        // into the JSON body unchanged.
        Map<String, Object> params = new HashMap<>();
        params.put("schoolId", mFeedbackDetailBean.getData().getSchoolId());
        params.put("classId", SharedPreferencesUtils.getClassId(mContext));
        params.put("studentId", mFeedbackDetailBean.getData().getStudentId());
        params.put("teacherId", SharedPreferencesUtils.getUserId(mContext));
        params.put("assId", mFeedbackDetailBean.getData().getAssId());
        params.put("pid", mFeedbackDetailBean.getData().getId());
        params.put("detail", content);


        JSONObject jsonObject = new JSONObject(params);
        String httpUrl = "https://www.app.example//api/studentAssess/assessSave";
        String data = jsonObject.toString();
        // The reply is saved with the PostFeedback_Reply tag; flush reacts to it by reloading the
        // detail so the new reply shows in the list.
        HttpUtil.loadOk(this, httpUrl, data, this, "PostFeedback_Reply", true);
    }
    /**
     * 处理语音消息
     */
    private void processVoiceMessage() {
        if (mFeedbackDetailBean == null || mFeedbackDetailBean.getData() == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        if (TextUtils.isEmpty(mAudioPath)){
            params.put("voice", -1);
        }else {
            String endPoint = "https://oss-cn-hangzhou.aliyuncs.com/Voice";
            // A path without "http" is treated as a local file that still needs uploading; the
            // returned value is used directly as the voice URL.
            if (!mAudioPath.contains("http")){
                OSS ossClient = HttpUtil.getOSSClient(this, endPoint);
                String ossVoiceUrl = HttpUtil.uploadAudio(mAudioPath, FeedbackDetailActivity.this, endPoint,ossClient);
                Log.i(TAG, "checkContentAndUpdate: voicePath ==" + mAudioPath);
                if (ossVoiceUrl != null && !TextUtils.isEmpty(ossVoiceUrl)) {
                    Log.i(TAG, "checkContentAndUpdate: ossVoiceUrl==" + ossVoiceUrl);
                    params.put("voice",ossVoiceUrl);
                } else {
                    params.put("voice", -1);
                }
            }
        }
        params.put("schoolId", mFeedbackDetailBean.getData().getSchoolId());
        params.put("classId", SharedPreferencesUtils.getClassId(mContext));
        params.put("studentId", mFeedbackDetailBean.getData().getStudentId());
        params.put("teacherId", SharedPreferencesUtils.getUserId(mContext));
        params.put("assId", mFeedbackDetailBean.getData().getAssId());
        params.put("pid", mFeedbackDetailBean.getData().getId());


        JSONObject jsonObject = new JSONObject(params);
        String httpUrl = "https://www.app.example//api/studentAssess/assessSave";
        String data = jsonObject.toString();
        HttpUtil.loadOk(this, httpUrl, data, this, "PostFeedback_Reply", true);
    }


    /**
     * Binds the header, list and input views. The chat input's text field is exposed through
     * getInputContent so the send action can be attached to it in initData.
     */
    private void initView() {
        FrameLayout mFrameLayout = findViewById(R.id.frameLayout_main);
        chatInputFeedbackDetails = findViewById(R.id.chat_input_feedback_details);
        // Lets the frame scroll so the chat input stays above the soft keyboard; see
        // addLayoutListener.
        addLayoutListener(mFrameLayout, chatInputFeedbackDetails);
        findViewById(R.id.ll_parent_feedback_detail_back).setOnClickListener(this);
        rvFeedbackDetailList = findViewById(R.id.rv_feedback_details_list);
        mSrlFeedbackDetail = findViewById(R.id.srl_feedback_detail);
        mTvFeedbackDetailTimeTitle = findViewById(R.id.tv_feedback_detail_time_title);
        mLlFeedbackDetailVoiceLayout = findViewById(R.id.ll_feedback_detail_voice_layout);
        mMusicBarFeedbackDetail = findViewById(R.id.music_bar_feedback_detail);
        mTvFeedbackDetailTime = findViewById(R.id.tv_feedback_detail_time);
        mLlPlayVoiceFeedbackDetail = findViewById(R.id.ll_play_voice_feedback_detail);
        mIvPlayVoiceStateFeedbackDetail = findViewById(R.id.iv_playVoice_state_feedback_detail);
        mLlDetailFeedbackDetail = findViewById(R.id.ll_detail_feedback_detail);
        mTvDetailFeedbackDetail = findViewById(R.id.tv_detail_feedback_detail);
        mLlFeedbackDetailMainComment = findViewById(R.id.ll_feedback_detail_main_comment);
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        rvFeedbackDetailList.setLayoutManager(linearLayout);
        // Focus and nested scrolling are turned off on the list so it scrolls together with the
        // surrounding layout instead of on its own.
        rvFeedbackDetailList.setFocusable(false);
        rvFeedbackDetailList.setNestedScrollingEnabled(false);
        etContent = chatInputFeedbackDetails.getInputContent();
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }
    /**
     * Last parsed detail response; stays null until the first GetFeedbackDetail response arrives,
     * which is why both reply methods return early while it is null.
     */
    private FeedbackDetailBean mFeedbackDetailBean;
    @Override
    @SuppressLint("SetTextI18n")
    public void flush(String data, String tag) {
        super.flush(data, tag);
        switch (tag) {
            case "GetFeedbackDetail":
                // Ends the refresh indicator with an 800 ms delay, whether the request came from
                // pull-to-refresh or not.
                mSrlFeedbackDetail.finishRefresh(800);

                mFeedbackDetailBean = JSON.parseObject(data, FeedbackDetailBean.class);
                // A response without data hides the whole main comment block instead of leaving
                // the previous content visible.
                if (mFeedbackDetailBean.getData() != null){
                    processFeedbackData(mFeedbackDetailBean);
                }else {
                    mLlFeedbackDetailMainComment.setVisibility(View.GONE);
                }

                break;
            case "PostFeedback_Reply":
                getFeedbackDetailData();
                break;
            case "DeleteFeedbackReply":
                toast("删除成功");
                getFeedbackDetailData();
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void processFeedbackData(FeedbackDetailBean feedbackDetailBean) {
        FeedbackDetailBean.DataBean data = feedbackDetailBean.getData();
        Date caAt = feedbackDetailBean.getData().getCaAt();
        Date endAt = feedbackDetailBean.getData().getEndAt();
        try {
            if (endAt == null) {
                String start = DateUtil.longToString(DateUtil.dateToLong(caAt), "yyyy-MM-dd");
                mTvFeedbackDetailTimeTitle.setText(start);
            } else {
                String start = DateUtil.longToString(DateUtil.dateToLong(caAt), "yyyy-MM-dd");
                String end = DateUtil.longToString(DateUtil.dateToLong(endAt), "yyyy-MM-dd");
                mTvFeedbackDetailTimeTitle.setText(start + "-" + end);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The voice row only shows for a URL-like voice. If the last path segment contains "null"
        // the row is hidden, for example a voice ending in "/null.mp3" gives the segment
        // "null.mp3" and hides it; the URL is still stored in mMainVoice.
        if (!TextUtils.isEmpty(data.getVoice()) && data.getVoice().contains("http")){
            String substring = data.getVoice().substring(data.getVoice().lastIndexOf("/") + 1);
            if (substring.contains("null")){
                mLlFeedbackDetailVoiceLayout.setVisibility(View.GONE);
            } else {
                mLlFeedbackDetailVoiceLayout.setVisibility(View.VISIBLE);
            }
            mMainVoice = data.getVoice();
            // Fills in a duration before playback starts; VoiceUtil returns it as a millisecond
            // string, which TimeFormater turns into display text. The prepared callback later
            // overwrites it with the player's own duration.
            String ringDuring = VoiceUtil.getRingDuring(mMainVoice);
            if (ringDuring != null && !TextUtils.isEmpty(ringDuring)) {
                String time = TimeFormater.formatMs(Integer.parseInt(ringDuring));
                mTvFeedbackDetailTime.setText(time);
            }
        }else {
            mLlFeedbackDetailVoiceLayout.setVisibility(View.GONE);
        }
        mTvDetailFeedbackDetail.setText(data.getDetail());



        // Set again on every detail load, replacing the previous listener. Each click plays the
        // main voice from the start, stopping the current sound first if the shared player is
        // busy, which also cuts off any reply voice.
        mLlPlayVoiceFeedbackDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player can be released in onCompletion, so the field is checked before use.
                if (mMediaPlayerUtils == null){
                    mMediaPlayerUtils = new MediaPlayerUtils(FeedbackDetailActivity.this);
                }
                if (!StringUtils.isEmpty(mMainVoice)){
                    if (!mMediaPlayerUtils.isPlaying()) {
                        mMediaPlayerUtils.setNetPath(mMainVoice);
                        mMediaPlayerUtils.start();
                    }else {
                        mMediaPlayerUtils.stop();
                        mMediaPlayerUtils.setNetPath(mMainVoice);
                        mMediaPlayerUtils.start();
                    }
                }else {
                    toast("录音文件损坏");
                }

                // Listeners are reset on each click because the same player also serves reply
                // rows, whose clicks install their own listeners.
                mMediaPlayerUtils.setMediaPlayInfoListener(new MediaPlayInfoListener() {
                    @Override
                    public void onError(MediaPlayer mp, int what, int extra) {
                        ToastUtils.show("播放错误");
                    }

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mMediaPlayerUtils.destory();
                        isPlaying = false;
                    }

                    @Override
                    public void onSeekBarProgress(int currentPosition) {
                        // Converts position to a percentage of the main duration, for example 1500
                        // ms into a 6000 ms voice gives floor(100 * 1500 / 6000) = 25.
                        int curPos = (int) Math.floor((100.0 * currentPosition) / mMainDuration);
                        mMusicBarFeedbackDetail.setCurrent(curPos);
                    }

                    @Override
                    public void onSeekComplete(MediaPlayer mp) {

                    }

                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {

                    }
                });
                mMediaPlayerUtils.setMediaPlayFunctionListener(new MediaPlayFunctionListener() {
                    @Override
                    public void start() {
                        mIvPlayVoiceStateFeedbackDetail.setImageDrawable(mContext.getDrawable(R.mipmap.voice_play_yellow));
                    }

                    @Override
                    public void prepared() {
                        mMainDuration = mMediaPlayerUtils.getDuration();
                        mTvFeedbackDetailTime.setText(TimeFormater.formatMs(mMediaPlayerUtils.getDuration()));
                    }

                    @Override
                    public void reset() {
                        Log.e("BBC", "reset:============ 播放完之后MediaPlayer自动重置 刷新播放器状态");
                        mIvPlayVoiceStateFeedbackDetail.setImageDrawable(mContext.getDrawable(R.mipmap.voice_play_grey));
                        mMusicBarFeedbackDetail.setCurrent(-10);
                    }

                    @Override
                    public void pause() {

                    }

                    @Override
                    public void stop() {

                    }
                });
            }
        });




        // The reply list is filled only after the header, and only when data is non-null, because
        // it reads getData().getReList().
        processFeedbackList(feedbackDetailBean);
    }

    /**
     * Rebuilds the list on every detail load with a new layout manager and, when there are
     * replies, a new adapter bound to the list. An empty reply list removes the adapter so rows
     * from an earlier load disappear.
     */
    private void processFeedbackList(FeedbackDetailBean feedbackDetailBean) {


        mReListData = feedbackDetailBean.getData().getReList();
        LinearLayoutManager linearLayout = new LinearLayoutManager(mContext);
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        rvFeedbackDetailList.setLayoutManager(linearLayout);
        rvFeedbackDetailList.setFocusable(false);
        rvFeedbackDetailList.setNestedScrollingEnabled(false);
        if (!mReListData.isEmpty()) {
            // The activity is passed twice, as the item-click and voice-click handlers, so deletes
            // and voice plays come back to the two onItemClickListener methods.
            mFeedbackDetailListAdapter = new FeedbackDetailListAdapter(this, mReListData, this, this);
            mFeedbackDetailListAdapter.bindToRecyclerView(rvFeedbackDetailList);
        } else {
            rvFeedbackDetailList.setAdapter(null);
        }
    }


    /**
     * 以下是语音处理的订阅源和函数
     */
    @Subscribe()
    public void event(RecordVoiceEvent recordVoiceEvent) {
        switch (recordVoiceEvent.getEventTag()) {
            case "recordVoiceData":
                int duration = recordVoiceEvent.getDuration();
                String filepath = recordVoiceEvent.getFilepath();
                recordVoiceEvent.getEventTag();
                mAudioPath = filepath;
                processVoiceMessage();
                // Duration is in milliseconds and integer division truncates, for example 4500 ms
                // logs as 4 seconds.
                Log.i("Demo", "吐了 文件地址：" + filepath + "\n\n录音时长:" + duration / 1000 + "秒");
                break;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Permissions are requested once the window is attached, so recording is allowed before
        // the user can press the record control.
        checkPermission();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_parent_feedback_detail_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClickListener(int position, String type) {
        switch (type){
            case "delete_comment":
                // Sends the reply id at that position with the delete URL; the DeleteFeedbackReply
                // response shows a toast and reloads, so position must still match mReListData
                // when the click happens.
                HttpUtil.loadOk_Get(this,"https://www.app.example//api/studentAssess/assessDel?id=",mReListData.get(position).getId(),this,"DeleteFeedbackReply");
                break;
        }
    }

    @Override
    public void onItemClickListener(int position, String mediaUrl,String type) {
        switch (type){
            case "playVoice":
                Log.i("当前播放状态-----", "onItemClickListener: "+isPlaying+"--------地址"+mediaUrl);
                if (!isPlaying) {
                    if (mMediaPlayerUtils == null){
                        mMediaPlayerUtils = new MediaPlayerUtils(this);
                    }
                    mMediaPlayerUtils.setNetPath(mediaUrl);
                    mMediaPlayerUtils.start();
                    isPlaying = true;
                }else if (mMediaPlayerUtils.isPlaying()){
                    mMediaPlayerUtils.stop();
                    mMediaPlayerUtils.setNetPath(mediaUrl);
                    mMediaPlayerUtils.start();

                }

                // Callbacks capture this click's position, so progress, duration and playing state
                // are written only to the row that was tapped.
                mMediaPlayerUtils.setMediaPlayInfoListener(new MediaPlayInfoListener() {
                    @Override
                    public void onError(MediaPlayer mp, int what, int extra) {
                        ToastUtils.show("播放错误");
                    }

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mMediaPlayerUtils.destory();
                        isPlaying = false;
                    }

                    @Override
                    public void onSeekBarProgress(int currentPosition) {
                        // Row progress is a percentage of the prepared duration, for example 3000
                        // ms into a 12000 ms voice gives 25.
                        int curPos = (int) Math.floor((100.0 * currentPosition) / mDuration);
                        mReListData.get(position).setVoiceCurrentPosition(curPos);
                        mFeedbackDetailListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onSeekComplete(MediaPlayer mp) {

                    }

                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {

                    }
                });

                mMediaPlayerUtils.setMediaPlayFunctionListener(new MediaPlayFunctionListener() {
                    @Override
                    public void start() {
                        mReListData.get(position).setPlaying(true);
                        // Every state change refreshes the whole adapter, because the row views
                        // read their playing state, duration and progress from the beans.
                        mFeedbackDetailListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void prepared() {
                        mDuration = mMediaPlayerUtils.getDuration();
                        // The formatted duration is stored on the row bean itself so the adapter
                        // can draw it next to that row's voice.
                        mReListData.get(position).setVoiceDuration(TimeFormater.formatMs(mDuration));
                        mFeedbackDetailListAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void reset() {
                        Log.e("BBC", "reset:============ 播放完之后MediaPlayer自动重置 刷新播放器状态");
                        mReListData.get(position).setPlaying(false);
                        mFeedbackDetailListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void pause() {

                    }

                    @Override
                    public void stop() {

                    }
                });
                break;
        }

    }


    /**
     * Keeps the given view above the soft keyboard. On each layout pass, a hidden band of more
     * than 100 px below the visible frame is read as an open keyboard, and the frame scrolls up by
     * however far the view's bottom extends past the visible bottom; otherwise the scroll is
     * reset.
     */
    private void addLayoutListener(final FrameLayout main, final View scroll) {
        main.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                main.getWindowVisibleDisplayFrame(rect);
                int mainInvisibleHeight = main.getRootView().getHeight() - rect.bottom;
                if (mainInvisibleHeight > 100) {
                    int[] location = new int[2];
                    scroll.getLocationInWindow(location);
                    // For example, with rect.bottom at 1200, the view at y 1800 and 100 px tall,
                    // the frame scrolls up by 1900 - 1200 = 700 px.
                    int srollHeight = (location[1] + scroll.getHeight()) - rect.bottom;
                    main.scrollTo(0, srollHeight);
                } else {
                    main.scrollTo(0, 0);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mMediaPlayerUtils != null){
            mMediaPlayerUtils.destory();
        }
    }

    /**
     * Asks for recording and storage permissions together. A partial grant only shows a toast; a
     * permanent denial opens the app's system permission page, whose return is handled in
     * onActivityResult.
     */
    private void checkPermission() {
        XXPermissions.with(this)
                .permission(Manifest.permission.RECORD_AUDIO)            //录音权限
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)   //读取权限
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)  //写入权限
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (!all) {
                            toast("获取部分权限成功，但部分权限未正常授予");
                            return;
                        }

                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            toast("被永久拒绝授权，请手动授予录音和日历权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(FeedbackDetailActivity.this, permissions);
                        } else {
                            toast("获取录音权限失败");
                        }
                    }
                });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 1024 is read as the return from the permission settings page.
        // The success message needs the recording permission granted.
        if (requestCode == 1024) {
            if (XXPermissions.isGrantedPermission(this, Manifest.permission.RECORD_AUDIO)) {
                toast("用户已经在权限设置页授予了录音权限");
            } else {
                toast("用户没有在权限设置页授予权限");
            }
        }
    }

}
