/*
 * Lets a teacher view and edit one student's assessment, made of a whole-star score, a text
 * comment and at most one voice clip. onCreate binds the views, then asks for the label list and
 * for the saved assessment; flush handles each reply by its request tag and fills in the labels,
 * score, text and voice. A recorded file or a server voice URL is loaded into one shared
 * MediaPlayer. playVoice starts that player together with a MyThread that checks the position
 * every 300 ms and posts messages to PlayingHandler, which moves the spectrum bar and prepares the
 * clip again when it ends. Submitting uploads a local recording first and then posts the score,
 * text, teacher id and voice; success posts an event and closes the screen.
 */
package com.example.xnPbTeacherEdition.activity.teacherside;

import android.Manifest;
import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.OSS;
import com.caesar.musicspectrumbarlibrary.MusicSpectrumBar;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyTCommentPublishAdapter;
import com.example.xnPbTeacherEdition.adapter.MyTCommentPublishItemAdapter;
import com.example.xnPbTeacherEdition.adapter.TCommentLabelAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.TCommentLabelNew;
import com.example.xnPbTeacherEdition.root.TCommentLabelRoot;
import com.example.xnPbTeacherEdition.root.newdata.StudentCommentRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.StringUtils;
import com.example.xnPbTeacherEdition.utils.TimeFormater;
import com.example.xnPbTeacherEdition.utils.proxy.ActivityKeyBoardProxy;
import com.example.xnPbTeacherEdition.utils.proxy.ActivityKeyBoardProxyBuild;
import com.example.xnPbTeacherEdition.view.KeyBoardUtils;
import com.example.xnPbTeacherEdition.widget.FullyGridLayoutManager;
import com.example.xnPbTeacherEdition.widget.RecordButton;
import com.hedgehog.ratingbar.RatingBar;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.CustomDialog;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.tools.ScreenUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Clicks registered with setOnClickListener(this) arrive in the onClick override, and replies from
 * HttpUtil.loadOk arrive in flush under the tag passed with each request.
 */
public class TCommentPublishActivity extends BaseActivity implements MyTCommentPublishItemAdapter.ItemClick, MyTCommentPublishAdapter.ItemTextChanged {

    private static final String TAG = "TCommentPublishActivity";
    private String studentId;
    private RecyclerView rlvLabelList;
    private TCommentLabelAdapter mAdapter;
    private LinearLayout llRight;
    private TextView tvSubmit;

    /**
     * Marked volatile because MyThread reads it in its polling loop while the main thread sets and
     * clears it.
     */
    private volatile boolean isPlaying;//是否播放
    //语音评价----------------------------------------------------------------
    private ImageView ivVoicePlay;//播放语音
    private LinearLayout llVoicePlay;//语音播放布局
    private LinearLayout llVoiceDelete;//删除语音布局
    private RecordButton btnAudio;//语音按钮
    private TextView tvVoiceTime;//语音时长
    private MediaPlayer mediaPlayer;//播放语音组件
    private LinearLayout llVoice;//语音布局
    private MusicSpectrumBar musicBar;
    /**
     * Holds a local file path after recording, a server URL after loading a saved assessment, and
     * null after the clip is deleted; empty or null means no voice.
     */
    private String mVoicePath = "";//存储录制的语音地址
    /**
     * Length in milliseconds read from the player in onPrepared; PlayingHandler divides by it to
     * get the progress fraction.
     */
    private int mDuration;//存储语音时长
    private ImageView ivVoiceDelete;//删除语音
    private EditText etInputContent;//输入评论内容
    private ImageView ivKeyBoard;//键盘
    private List<TCommentLabelRoot.DataBean> dataSubmit;
    private List<TCommentLabelNew.DataBean> data;
    private RatingBar ratingbar;
    /**
     * Set true when a recording finishes or playback ends, and false after the clip is deleted.
     */
    private boolean alreadyHasVoice = false;//是否已经录过音
    /**
     * Comes from the intent; when true, the submit button llRight is hidden.
     */
    private boolean isSubmit = false;//是否提交过评价
    private ScrollView svContent;//布局
    /**
     * Identifies the assessment record: it is the id query value when loading and the "id" field
     * when updating.
     */
    private String assId;
    private String days;
    private ActivityKeyBoardProxy mActivityKeyBoardProxy;
    /**
     * Called from the finish case of PlayingHandler; it sets the bar to the same value the delete
     * dialog uses.
     */
    private void resetMusicBar() {
        Log.e(TAG, "resetMusicBar: ");
        musicBar.setCurrent(-10);
        alreadyHasVoice = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData uses rlvLabelList, which initView
        // looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_comment_publish);
        StatusBarUtil.StatusBarLightMode(this);
        initView();
        initData();
        try {
            // The proxy is built after the views exist, because it filters etInputContent. If
            // building fails, the error is logged and the field stays null, which
            // dispatchTouchEvent checks for.
            mActivityKeyBoardProxy = new ActivityKeyBoardProxyBuild()
                    .withActivity(this)
                    .withHideSoftByEditViewIds(new int[]{R.id.etInputContent})
                    .withFilterViewByIds(new View[]{etInputContent})
                    .withOnHideInputForceListener(new ActivityKeyBoardProxy.OnHideInputForceListener() {
                        @Override
                        public void onHideInputForce(MotionEvent motionEvent) {
                            Log.d(TAG, "隐藏了系统键盘");
                        }
                    })
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
        }
    }

    private void initData() {
        // The adapter starts bound to this empty list; flush later hands the label reply to the
        // adapter with setNewData.
        data = new ArrayList<>();
        dataSubmit = new ArrayList<>();
        // Four columns; the decoration adds 8 dp gaps between cells and none at the outer edges.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        rlvLabelList.setLayoutManager(manager);
        rlvLabelList.addItemDecoration(new GridSpacingItemDecoration(4, ScreenUtils.dip2px(this, 8), false));
        mAdapter = new TCommentLabelAdapter(this, data);
        rlvLabelList.setAdapter(mAdapter);
        //获取固定标签选项列表
        getLableListData();
        //获取评价过的标签和评价内容
        getCommentData();
    }
    /**
     * Whole stars only, e.g. a rating of 3.5 gives 3. A loaded assessment also overwrites it in
     * flush.
     */
    private int techAddScore = 0;//技术评分
    private void initView() {
        // Without the microphone permission, a toast is shown and the permission settings screen
        // opens; the rest of the setup still runs.
        if(!XXPermissions.isGrantedPermission(this,Manifest.permission.RECORD_AUDIO)){
            ToastUtils.show("请设置录音权限");
            XXPermissions.startPermissionActivity(this,new String[]{Manifest.permission.RECORD_AUDIO});
        }
        setBtnBackEnable();
        studentId = getIntent().getStringExtra("studentId");
        String studentName = getIntent().getStringExtra("studentName");
        assId = getIntent().getStringExtra("assId");
        isSubmit = getIntent().getBooleanExtra("isSubmit", false);
        setTitleTxt(studentName + "的评价");
        rlvLabelList = findViewById(R.id.rlvLabelList);
        ratingbar = findViewById(R.id.ratingbar);
        etInputContent = findViewById(R.id.etInputContent);
        llVoice = findViewById(R.id.llVoice);
        musicBar = findViewById(R.id.musicBar);
        tvVoiceTime = findViewById(R.id.tvVoiceTime);
        ivVoiceDelete = findViewById(R.id.ivVoiceDelete);
        llVoiceDelete = findViewById(R.id.llVoiceDelete);
        llVoicePlay = findViewById(R.id.llVoicePlay);
        ivVoicePlay = findViewById(R.id.ivVoicePlay);
        ivKeyBoard = findViewById(R.id.ivKeyBoard);
        svContent = findViewById(R.id.svContent);
        btnAudio = findViewById(R.id.btnAudio);
        llRight = findViewById(R.id.llRight);
        // An assessment that was already submitted opens without the submit button.
        llRight.setVisibility(isSubmit ? View.GONE : View.VISIBLE);
        musicBar.setClickable(false);//语音控制器无法点击
        llRight.setOnClickListener(this);
        llVoiceDelete.setOnClickListener(this);
        llVoicePlay.setOnClickListener(this);
        ivKeyBoard.setOnClickListener(this);
        ratingbar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                // Math.floor drops half stars before storing, e.g. 4.5 becomes 4.
                techAddScore = (int) Math.floor(ratingCount);
            }
        });
        btnAudio.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {
            @Override
            public void onFinishedRecord(String audioPath, int duration) {
                // An empty path is ignored. The duration given here is not stored; mDuration is
                // read from the player once it is prepared.
                if (!StringUtils.isEmpty(audioPath)) {
                    alreadyHasVoice = true;
                    mVoicePath = audioPath;
                    initMediaPlayer(VOICE_LOCAL);
                }
            }
        });
        //开始录音触发事件
        btnAudio.setOnStartRecordListener(new RecordButton.OnStartRecordListener() {
            @Override
            public boolean onStartRecord() {
                // Returning false blocks the recording, so only one clip can exist until the
                // current one is deleted.
                if (StringUtils.isEmpty(mVoicePath)) {
                    return true;
                } else {
                    toast("请删除已有语音后重新录制");
                    return false;
                }
            }
        });
    }

    /**
     * Reuses one player for both local and network clips. It does nothing while audio is playing,
     * and it checks that the file exists only for VOICE_LOCAL. It then sets the source and
     * prepares it asynchronously; onPrepared stores the duration, shows the voice layout and
     * writes the formatted length.
     */
    private void initMediaPlayer(int flag) {
        Log.e(TAG, "initMediaPlayer: " + mVoicePath);
        if (mediaPlayer == null) {
            //如果播放器为空，那么初始化它
            mediaPlayer = new MediaPlayer();
        }
        try {
            if (mediaPlayer.isPlaying()) {
                return;
            }
            if (mVoicePath != null && !TextUtils.isEmpty(mVoicePath)) {
                if (flag == VOICE_LOCAL) {//如果是本地选取音频方式
                    // A local recording whose file is missing is skipped, and the voice layout
                    // stays hidden.
                    if (!new File(mVoicePath).exists()) {
                        Log.e(TAG, "onClick: 文件已经删除");
                        return;
                    }
                }
                Log.e(TAG, "initMediaPlayer:路径" + mVoicePath);
                mediaPlayer.setDataSource(mVoicePath);
                mediaPlayer.prepareAsync();//异步加载避免卡顿
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        Log.e(TAG, "initMediaPlayer: 原生时长---------------" + mDuration);
                        // After preparation the player's own duration replaces any earlier value,
                        // so the displayed length matches the clip actually loaded.
                        mDuration = mediaPlayer.getDuration();
                        llVoice.setVisibility(View.VISIBLE);
                        tvVoiceTime.setText(TimeFormater.formatMs(mDuration));
                        Log.e(TAG, "initMediaPlayer: 总时长---------------" + mDuration / 1000);
                    }
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llRight:
                //提交评价按钮
                checkContentAndUpdate();
                break;
            case R.id.llVoicePlay:
                playVoice();
                break;
            case R.id.llVoiceDelete:
                // The confirm dialog opens only when a clip path exists; otherwise the user just
                // sees a toast.
                if (!TextUtils.isEmpty(mVoicePath) && mVoicePath != null) {
                    showDeleteRecordAudioDialog();
                } else {
                    ToastUtils.show("录音不存在");
                }
                break;
            case R.id.ivKeyBoard:
                //打开键盘
                etInputContent.setFocusable(true);
                etInputContent.requestFocusFromTouch();
                KeyBoardUtils.openKeybord(etInputContent, this);
                break;
        }
    }

    private void getLableListData() {
        // The reply is handled in flush under "GetCommentLabelT".
        HttpUtil.loadOk(this, "https://api.school.example/api/schoolComment/getBigCommentNew", this, "GetCommentLabelT");
    }

    private void getCommentData() {
        // The reply is handled in flush under "GetCommentContentT" and fills in the saved score,
        // text and voice.
        HttpUtil.loadOk(this, "https://api.school.example/api/studentAssess/getAssessInfo?id=" + assId, this, "GetCommentContentT");
    }

    //校验数据并且提交评价
    private void checkContentAndUpdate() {
        // At least one of text or voice must be present, e.g. a star score with no text and no
        // clip is rejected before any request is sent.
        String content = etInputContent.getText().toString();
        if (TextUtils.isEmpty(mVoicePath) && TextUtils.isEmpty(content)) {
            toast("文字评价或者语音评价必填一项");
            return;
        }
        // The loading dialog is closed either on the upload-failure return below or in the
        // "GetCommentSubmitT" case of flush.
        showDialogLoding();
        Map<String, Object> mMap = new HashMap<>();
        if (TextUtils.isEmpty(mVoicePath)) {
            Log.e(TAG, "checkContentAndUpdate: 语音为空 传空值");
            // -1 marks "no voice"; flush treats a loaded voice value of "-1" the same way.
            mMap.put("voice", -1);
        } else {
            // A path that already contains "http" came from the server and is not uploaded again.
            // In that case the request carries no "voice" key. When the upload returns nothing,
            // nothing is submitted.
            if (!mVoicePath.contains("http")) {
                // The same bucket address is used for the client and the upload. The returned
                // string is taken as the clip's remote URL and sent as "voice".
                OSS mClient = HttpUtil.getOSSClient(this, "https://oss-cn-hangzhou.aliyuncs.com/Voice");
                String voicePath = HttpUtil.uploadAudio(mVoicePath, this, "https://oss-cn-hangzhou.aliyuncs.com/Voice", mClient);
                Log.i(TAG, "checkContentAndUpdate: voicePath ==" + mVoicePath);
                if (voicePath != null && !TextUtils.isEmpty(voicePath)) {
                    Log.i(TAG, "checkContentAndUpdate: ossVoiceUrl==" + voicePath);
                    mMap.put("voice", voicePath);
                } else {
                    disDialogLoding();
                    toast("语音上传失败");
                    return;
                }
            }
        }
        // The text is sent even when empty, and techAddScore is sent as the current whole-star
        // value.
        mMap.put("id", assId);
        mMap.put("techAddScore", techAddScore);
        mMap.put("teacherId", SharedPreferencesUtils.getUserId(mContext));
        mMap.put("detail", content);
        // The map is serialized to a JSON body; the reply is handled under "GetCommentSubmitT".
        HttpUtil.loadOk(this, "https://api.school.example//api/studentAssess/update", new JSONObject(mMap).toString(), this, "GetCommentSubmitT", false);
    }

    @Override
    public void flush(String result, String tag) {
        super.flush(result, tag);
        switch (tag) {
            case "GetCommentLabelT":
                // The label reply replaces the data list; the adapter receives either the whole
                // list or its first eight entries.
                TCommentLabelNew mLabelRoot = JSON.parseObject(result, TCommentLabelNew.class);
                data = mLabelRoot.getData();
                Log.e("debug", "data = " + data.size());
                // Only the first eight labels are shown, e.g. 12 labels from the server display
                // entries 0 to 7; subList is a view backed by data.
                if (data.size() > 8) {
                    List<TCommentLabelNew.DataBean> dataShow = data.subList(0, 8);
                    mAdapter.setNewData(dataShow);
                } else {
                    mAdapter.setNewData(data);
                }
                mAdapter.notifyDataSetChanged();
                break;
            case "GetCommentSubmitT":
                //关闭对话框
                disDialogLoding();
                //评价成功返回到上一页
                EventBus.getDefault().post("updateTComment");
                com.example.xnPbTeacherEdition.utils.ToastUtils.showToast(mContext, "评价成功");
                finish();
                break;
            case "GetCommentContentT":
                Log.e("debug", "评价内容 " + result);
                StudentCommentRoot mRoot = JSON.parseObject(result, StudentCommentRoot.class);
                // Only the parsed root is checked for null; getData is used directly for the
                // score, text and voice.
                if (mRoot != null) {
                    ratingbar.setStar(mRoot.getData().getTechAddScore());
                    techAddScore = mRoot.getData().getTechAddScore();
                    etInputContent.setText(mRoot.getData().getDetail());
                    String voice = mRoot.getData().getVoice();
                    // With no saved voice, flush returns here; the score and text above are
                    // already filled in.
                    if (StringUtils.isEmpty(voice) || voice.equals("-1")) {
                        return;
                    }
                    mVoicePath = voice;
                    // VOICE_NETWORK skips the file-existence check, since the path is a URL.
                    initMediaPlayer(VOICE_NETWORK);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown order matters. Clearing the flag and interrupting ends the thread's sleep and
        // loop, and join waits for it to finish. Pending messages are then removed so the handler
        // cannot touch the player after release.
        super.onDestroy();
        isPlaying = false;
        if (thread != null) {
            thread.interrupt();
            try {
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        //移除 消息队列
        mPlayingHandler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void goBack(View view) {
        finish();
    }

    @Override
    public void onItemClickListener(int pos, int tag, String action) {
        switch (action) {
            case "selChange":
                break;
            case "showInput":
                break;
        }
    }


    @Override
    public void onItemTextChangedListener(int position, final String content, String action) {
        switch (action) {
            case "textChange":
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mActivityKeyBoardProxy != null) {
            mActivityKeyBoardProxy.onDispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Polls playback progress off the main thread and sends updates only through mPlayingHandler,
     * which applies them on the main thread.
     */
    private class MyThread extends Thread {
        @Override
        public void run() {
            // The loop re-checks isPlaying every 300 ms. It ends when a pause or the handler's
            // finish case clears the flag, or when a newer thread has replaced it.
            while (isPlaying && thread == this) {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The check is repeated after sleeping, so a pause or a newer thread during the
                // 300 ms wait stops the loop without sending a stale position.
                if (!isPlaying || thread != this) break;
                int now = mediaPlayer.getCurrentPosition();
                Log.e(TAG, "run: now==" + now + "---------duration==" + mediaPlayer.getDuration());
                //如果运行完毕了now就是最大的值
                if (now != mediaPlayer.getDuration() && now <= mediaPlayer.getDuration()) {
                    Message message = mPlayingHandler.obtainMessage();
                    message.obj = now;
                    message.what = TIME_WHAT_100;
                    mPlayingHandler.sendMessage(message);
                    continue;
                }
                mPlayingHandler.sendEmptyMessage(Finish_WHAT_101);
            }
        }
    }

    /**
     * 删除语音确认弹窗
     */
    private void showDeleteRecordAudioDialog() {
        CustomDialog.build(this, R.layout.item_pop_mine_contact, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView tvYes = v.findViewById(R.id.tv_yes);
                TextView tvNo = v.findViewById(R.id.tv_no);
                TextView tvTitle = v.findViewById(R.id.tv_title);
                TextView tvDelete = v.findViewById(R.id.tv_delete);
                tvTitle.setText("提示");
                tvDelete.setText("你确定要删除当前录制的语音评价吗？");
                tvYes.setText("确定");
                tvNo.setText("我再想想");
                tvYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.doDismiss();
                        //删除语音
                        mVoicePath = null;
                        Log.e(TAG, "onClick: 语音标识为" + alreadyHasVoice);
                        tvVoiceTime.setText(R.string.voice_time_start);
                        musicBar.setCurrent(-10);
                        ToastUtils.show("文件删除成功");
                        llVoice.setVisibility(View.GONE);
                        alreadyHasVoice = false;
                        mediaPlayer.reset();
                    }
                });
                tvNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.doDismiss();
                    }
                });
            }
        })
                .setCustomLayoutParams(new RelativeLayout.LayoutParams(-1, -2))
                .setAlign(BaseDialog.ALIGN.BOTTOM)
                .setCancelable(true)
                .setFullScreen(false)
                .show();
    }

    //语音播放进度处理
    @SuppressLint("HandlerLeak")
    class PlayingHandler extends Handler {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            //更新进度
            switch (msg.what) {
                case TIME_WHAT_100:
                    int mMaxTime = 100;
                    int nowms = (int) msg.obj;
                    //转换为S
                    int second = nowms / 1000;
                    if (second != 0) {
                        Log.e(TAG, "handleMessage: second=====" + second + "   Duration====" + mDuration);
                        // Example: at 2500 ms of a 5000 ms clip, i is 0.5 and r is 50. At 4960 ms,
                        // r is 99, which meets the threshold below and triggers the finish message
                        // early.
                        double i = (double) nowms / mDuration;
                        Log.i(TAG, "handleMessage: i===" + i);
                        //100上下浮动
                        int r = (int) Math.floor(i * mMaxTime);
                        Log.e(TAG, "handleMessage: 得到进度 floor----" + r);
                        if (r >= (mMaxTime - 1)) {
                            mPlayingHandler.sendEmptyMessage(Finish_WHAT_101);
                        }
                        musicBar.setCurrent(r);
                    }
                    break;
                case Finish_WHAT_101:
                    // Clearing the flag ends MyThread's loop. The player is then reset and loaded
                    // again with VOICE_UNKNOWN, so the same clip is prepared for replay without
                    // the file-existence check.
                    isPlaying = false;
                    Log.e(TAG, "run: 已结束");
                    ivVoicePlay.setImageDrawable(getDrawable(R.mipmap.voice_play_grey));
                    resetMusicBar();
                    mediaPlayer.reset();
                    initMediaPlayer(VOICE_UNKNOWN);
                    break;
            }
        }
    }

    /**
     * The current polling thread. Each play replaces it, and an older thread stops once it sees it
     * is no longer this field.
     */
    private volatile MyThread thread;
    /**
     * Shared by MyThread, which sends to it, and onDestroy, which clears its queue.
     */
    Handler mPlayingHandler = new PlayingHandler();
    /**
     * Flags for initMediaPlayer: only VOICE_LOCAL checks that the file exists.
     */
    private static final int VOICE_LOCAL = 0;
    private static final int VOICE_NETWORK = 1;
    private static final int VOICE_UNKNOWN = 2;
    /**
     * Message codes: 100 carries the current position in obj, and 101 signals the end of playback.
     */
    private static final int TIME_WHAT_100 = 100;
    private static final int Finish_WHAT_101 = 101;

    //按钮播放音频----------------------------------
    private void playVoice() {
        // With no clip, the time label goes back to its start text and nothing plays.
        if (mVoicePath == null || TextUtils.isEmpty(mVoicePath)) {
            ToastUtils.show("录音不存在,请重新录制");
            tvVoiceTime.setText(R.string.voice_time_start);
            return;
        }

        // Toggles play and pause. Pause keeps the player's position, so resuming continues from
        // there with a new polling thread.
        if (!isPlaying) {
            //播放
            mediaPlayer.start();
            //停止按钮
            ivVoicePlay.setImageDrawable(getDrawable(R.mipmap.voice_play_yellow));
            isPlaying = true;
            thread = new MyThread();
            thread.start();
            isPlaying = true;
        } else {
            //暂停
            mediaPlayer.pause();
            ivVoicePlay.setImageDrawable(getDrawable(R.mipmap.voice_play_grey));
            isPlaying = false;
        }
    }

    //最小点击间隔
    private static final long MIN_INTERVAL_TIME = 2000;
}
