/*
 * Lets a teacher edit a student's notice, made of a grid of up to 20 subject scores, a written
 * message and one voice recording. On creation it requests the notice from the server. Every HTTP
 * reply comes back through flush, keyed by a tag string, which rebuilds the score grid and message
 * or reacts to a save result. Each score is edited in a bottom dialog and saved to the server on
 * its own, after which the whole notice is fetched again. The voice is recorded or loaded from the
 * server into a single MediaPlayer. A polling thread reports the playback position to a
 * main-thread Handler, which drives the spectrum bar and reloads the player at the end. Submitting
 * uploads a new local recording first, then sends the message and voice and closes the screen on
 * success.
 */
package com.example.xnPbTeacherEdition.activity.teacherside;

import android.Manifest;
import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.OSS;
import com.caesar.musicspectrumbarlibrary.MusicSpectrumBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.fakedata.TestScoreAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.newdata.StudentNoticeBean;
import com.example.xnPbTeacherEdition.root.newdata.TestScoreBean;
import com.example.xnPbTeacherEdition.root.newdata.UpdateScoreBean;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.RecyclerItemDecoration;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.StringUtils;
import com.example.xnPbTeacherEdition.utils.TimeFormater;
import com.example.xnPbTeacherEdition.utils.proxy.ActivityKeyBoardProxy;
import com.example.xnPbTeacherEdition.utils.proxy.ActivityKeyBoardProxyBuild;
import com.example.xnPbTeacherEdition.view.KeyBoardUtils;
import com.example.xnPbTeacherEdition.widget.DecimalDigitsInputFilter;
import com.example.xnPbTeacherEdition.widget.RecordButton;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialog.interfaces.OnDismissListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.CustomDialog;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class HolidayNoticeActivity extends BaseActivity {
    private RecyclerView rvHolidayNoticeTestScore;
    private EditText etHolidayNoticeTeacherMessage;
    private LinearLayout llRightCommitHolidayNotice;
    private RecordButton btnAudio;
    private TextView tvRightSubmitHolidayNotice;
    private MusicSpectrumBar mMusicBarHolidayNotice;
    private TextView tvHolidayNoticeTimer;
    /**
     * studentId starts as the intent extra and is replaced by the student id in the fetched
     * notice; studentBookId is used only to request the notice.
     */
    private String studentId, studentBookId;
    private TestScoreAdapter mTestScoreAdapter;

    /**
     * Bar data for the spectrum view, paired with ColorStr; both arrays hold 29 entries, so each
     * value has a color.
     */
    private int[] highD = new int[]{1, 3, 5, 4, 6, 2, 7, 5, 6, 3, 2, 1, 2, 1, 2, 6, 5, 4, 2, 7, 5, 2, 3, 1, 2, 1, 3, 2, 1};
    private String[] ColorStr = new String[]{"#FF8812", "#FF8812", "#FF8812", "#FF8812", "#FF8812", "#FF8812", "#FF8812", "#FF8812", "#FF8812", "#FF8812", "#FF8812", "#FF8812", "#FF8812", "#FF8812", "#FF8812", "#FF8812", "#FF8812", "#FF8812", "#FF8812", "#FF8812", "#FF8812", "#FF8812", "#FF8812", "#FF8812", "#FF8812", "#FF8812", "#FF8812", "#FF8812", "#FF8812"};
    private MediaPlayer mediaPlayer;
    /**
     * Read by the polling thread and written on the main thread, hence volatile; clearing it is
     * what stops MyThread.
     */
    private volatile boolean isPlaying;
    private ImageView ivHolidayNoticePlayVoiceState;
    /**
     * Length in milliseconds of the prepared recording, set when preparation completes and used as
     * the divisor for playback progress.
     */
    private int mDuration;
    /**
     * Created as an activity field on the main thread, so its messages are handled on the main
     * looper, where views may be changed.
     */
    Handler mPlayingHandler = new PlayingHandler();
    private ActivityKeyBoardProxy mActivityKeyBoardProxy;
    /**
     * Message codes for PlayingHandler: 100 carries the current position in msg.obj, and 101
     * signals the end of playback.
     */
    private static final int TIME_WHAT_100 = 100;
    private static final int Finish_WHAT_101 = 101;
    private LinearLayout llHolidayNoticeDeleteVoice;
    private LinearLayout llHolidayNoticePlayVoice;
    private ImageView ivHolidayNoticeDeleteVoice;
    private LinearLayout llHolidayNoticeTeacherMessage;
    private LinearLayout llHolidayNoticeVoice;
    /**
     * Set when a recording is loaded or playback finishes and cleared on delete; within this class
     * it is otherwise only logged.
     */
    private boolean alreadyHasVoice = false;
    private LoadingDialog loadingDialog;
    /**
     * Either the local path of a fresh recording or the server URL of an existing one; empty or
     * null means no voice. Holding a value blocks a new recording, and the presence of http
     * decides whether submit uploads it.
     */
    private String mVoicePath = "";
    /**
     * The current polling thread; a running MyThread exits once this field points at a newer one.
     */
    private volatile MyThread thread;
    private ImageView ivKeyboardHolidayNotice;
    private EditText etHolidayNoticeAddScoreSubject;
    private EditText etHolidayNoticeAddScoreScore;
    /**
     * Cells shown by the grid: real entries first, then at most one blank TestScoreBean("", 0)
     * used as the add cell, with 20 cells at most. Scores are stored multiplied by 100, and -1
     * marks a subject saved without a score.
     */
    private List<StudentNoticeBean.DataBean.ScoreListBean> mScoreList = new ArrayList<>();
    /**
     * True while the open dialog edits the cell at updatePosition and false when it adds a
     * subject; chooses between the update and save requests.
     */
    public boolean isUpdateScore = false;
    private int updatePosition;
    /**
     * Last notice parsed from the server. Its ids, and the ids in its score list, are read when
     * saving scores and when submitting, so both rely on the first fetch having been handled.
     */
    private StudentNoticeBean studentNoticeBean;
    private String id;
    /**
     * Message text captured just before a score save refetches the notice, so the reply restores
     * the teacher's unsaved text instead of the server copy.
     */
    private String editmessage;
    private boolean isSubmit;
    private static final long MIN_INTERVAL_TIME = 2000;
    private static final String TAG = "Demo";
    /**
     * Source kinds for initMediaPlayer; only VOICE_LOCAL makes it check that the file exists.
     */
    private static final int VOICE_LOCAL = 0x00;
    private static final int VOICE_NETWORK = 0x01;
    private static final int VOICE_UNKNOWN = 0x02;

    /**
     * Puts the bar progress back to -10, the same value the delete action uses, and marks a voice
     * as loaded.
     */
    private void resetMusicBar() {
        Log.e(TAG, "resetMusicBar: ");
        mMusicBarHolidayNotice.setCurrent(-10);
        alreadyHasVoice = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holiday_notice);
        StatusBarUtil.StatusBarLightMode(HolidayNoticeActivity.this);
        initView();
        // Four score cells per row.
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        rvHolidayNoticeTestScore.addItemDecoration(new RecyclerItemDecoration(5, 4));
        rvHolidayNoticeTestScore.setLayoutManager(manager);
        // The grid takes no focus and has nested scrolling disabled, so it scrolls along with its
        // parent layout.
        rvHolidayNoticeTestScore.setFocusable(false);
        rvHolidayNoticeTestScore.setNestedScrollingEnabled(false);
        // Seeds the blank add cell so the grid is usable before the notice arrives; the fetch
        // reply replaces it when the server has scores.
        mScoreList.add(new TestScoreBean("", 0));
        Log.i(TAG, "onCreate: ======正常应该已经有空数据1----" + mScoreList.size());
        mTestScoreAdapter = new TestScoreAdapter(this, mScoreList);
        mTestScoreAdapter.bindToRecyclerView(rvHolidayNoticeTestScore);
        // A child click on any cell opens the score dialog for that position; the dialog decides
        // between editing and adding.
        mTestScoreAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                showEditScoreDialog(position);
            }
        });
        // Asynchronous; the reply arrives in flush under the tag GetTeBook.
        getCurrentStudentNotice();
        // Built after initView has assigned the message field; the two score fields are still
        // unassigned here because they are set only when the score dialog binds. If the build
        // throws, the proxy stays null, which dispatchTouchEvent checks for.
        try {
            mActivityKeyBoardProxy = new ActivityKeyBoardProxyBuild()
                    .withActivity(this)
                    .withHideSoftByEditViewIds(new int[]{R.id.et_holiday_notice_teacher_message, R.id.et_holiday_notice_add_score_subject, R.id.et_holiday_notice_add_score_score})
                    .withFilterViewByIds(new View[]{etHolidayNoticeTeacherMessage, etHolidayNoticeAddScoreSubject, etHolidayNoticeAddScoreScore})
                    .withOnHideInputForceListener(new ActivityKeyBoardProxy.OnHideInputForceListener() {
                        @Override
                        public void onHideInputForce(MotionEvent ev) {
                            Log.d(TAG, "隐藏了系统键盘");
                        }
                    })
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Shows the bottom score dialog for a grid cell. A cell with a name and a nonzero score is
     * edited in place. Any other cell, in practice the blank add cell, starts an add, and the
     * trailing blank is removed while the dialog is open so a saved entry lands at the end. The
     * dismiss listener puts the blank back.
     */
    private void showEditScoreDialog(int position) {
        CustomDialog.build(this, R.layout.popupwindow_add_score, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {

                // Reassigned on every bind, so the save handler reads the fields of the dialog now
                // on screen.
                etHolidayNoticeAddScoreSubject = (EditText) v.findViewById(R.id.et_holiday_notice_add_score_subject);
                etHolidayNoticeAddScoreScore = (EditText) v.findViewById(R.id.et_holiday_notice_add_score_score);
                Button busSure = (Button) v.findViewById(R.id.btn_holiday_notice_add_score_save);
                etHolidayNoticeAddScoreSubject.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                // Subjects are capped at 20 characters; the score field uses the decimal filter
                // with argument 4 and a 15-character cap.
                etHolidayNoticeAddScoreScore.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(4), new InputFilter.LengthFilter(15)});
                Log.i(TAG, "onBind: ");

                String name = mScoreList.get(position).getName();
                // A cell holding -1 is still an existing entry because -1 is nonzero; it opens
                // with an empty score field. A positive score is shown divided by 100, so a stored
                // 9000 shows as 90.
                if (0 != mScoreList.get(position).getScore() && !TextUtils.isEmpty(name)) {
                    isUpdateScore = true;
                    if (mScoreList.get(position).getScore() > 0) {
                        etHolidayNoticeAddScoreScore.setText(mScoreList.get(position).getScore() / 100 + "");
                    } else {
                        etHolidayNoticeAddScoreScore.setText("");
                    }
                    etHolidayNoticeAddScoreSubject.setText(mScoreList.get(position).getName());
                    updatePosition = position;

                } else {
                    Log.i(TAG, "onItemChildClick:=========================== 外层是0");
                    // Drops the trailing blank add cell, which the dismiss listener restores.
                    // Example: [A, blank] becomes [A], leaving 19 free slots, so the dialog runs
                    // in add mode.
                    mScoreList.remove(mScoreList.size() - 1);
                    int i = 20 - mScoreList.size();

                    // When no slot is left, only the limit toast is shown.
                    if ((i - 1 > 0) || (i > 0)) {
                        isUpdateScore = false;
                    } else {
                        ToastUtils.show("最多20门成绩");
                    }
                }


                busSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String subjectString = etHolidayNoticeAddScoreSubject.getText().toString();
                        String scoreString = etHolidayNoticeAddScoreScore.getText().toString();
                        saveSubjectScoreInfo(subjectString, scoreString, dialog);
                    }
                });
            }

        }).setCustomLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT))
                .setAlign(BaseDialog.ALIGN.BOTTOM)
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Runs after a save or a cancel and re-adds the blank add cell when the
                        // list ends with a real entry. Example: adding B with 90 to [A] gives [A,
                        // B(9000)]; 9000 > 0 and size 2 < 20, so the blank is appended. After an
                        // edit, the last item is still the blank with score 0, so no branch adds a
                        // second one.
                        Log.i(TAG, "DisMissPopupWindow: dismiss时分数为" + (mScoreList.isEmpty() ? "" : mScoreList.get(mScoreList.size() - 1).getScore()) + "size为===" + mScoreList.size());
                        //列表为空时补回空白项
                        if (mScoreList.size() == 0) {
                            Log.e(TAG, "showPopupWindow: size为0");
                            mScoreList.add(new TestScoreBean("", 0));
                            mTestScoreAdapter.notifyDataSetChanged();
                            //如果点击更新数据  并且最后一条不是空  才添加进列表
                        } else if (mScoreList.get(mScoreList.size() - 1).getScore() > 0 && !TextUtils.isEmpty(mScoreList.get(mScoreList.size() - 1).getScore() + "")) {
                            Log.e(TAG, "showPopupWindow: " + "在dismiss时 为更新数据时" + mScoreList.get(mScoreList.size() - 1).getScore() + "listSize 为======" + mScoreList.size());
                            if (mScoreList.size() < 20) {
                                mScoreList.add(new TestScoreBean("", 0));
                            }
                            mTestScoreAdapter.notifyDataSetChanged();
                            Log.e(TAG, "showPopupWindow: " + "最外层为0");
                            //最后一条未填分数时补回空白项
                        } else if (mScoreList.get(mScoreList.size() - 1).getScore() == -1) {
                            if (mScoreList.size() < 20) {
                                mScoreList.add(new TestScoreBean("", 0));
                            }
                            mTestScoreAdapter.notifyDataSetChanged();
                        }

                        Log.e(TAG, "showPopupWindow: " + "点击外部弹窗消失");
                    }
                })
                .setCancelable(true)
                .setFullScreen(false).show();
    }

    /**
     * Applies the dialog input to the local list first, then sends it to the server and closes the
     * dialog; an empty subject only shows a toast and leaves the dialog open. A score that is
     * empty or parses to 0 is stored locally as -1 and sent as null; any other score is multiplied
     * by 100, so 85.5 becomes 8550.0.
     */
    private void saveSubjectScoreInfo(String subjectString, String scoreString, CustomDialog dialog) {


        if (TextUtils.isEmpty(subjectString)) {
            ToastUtils.show("科目不能为空");
            return;
        }

        if (!isUpdateScore) {

            if (!TextUtils.isEmpty(scoreString) && Double.parseDouble(scoreString) != 0) {
                mScoreList.add(new TestScoreBean(subjectString, Double.parseDouble(scoreString) * 100));
            } else {
                mScoreList.add(new TestScoreBean(subjectString, -1));
            }
        } else {
            if (!TextUtils.isEmpty(scoreString) && Double.parseDouble(scoreString) != 0) {
                // An edit replaces the cell in place, at the position recorded when the dialog
                // opened.
                mScoreList.set(updatePosition, new TestScoreBean(subjectString, Double.parseDouble(scoreString) * 100));
            } else {
                mScoreList.set(updatePosition, new TestScoreBean(subjectString, -1));
            }
        }

        //存入服务器请求参数
        HashMap<String, Object> map = new HashMap<>();

        if (!TextUtils.isEmpty(scoreString) && Double.parseDouble(scoreString) != 0) {
            map.put("score", Double.parseDouble(scoreString) * 100);
        } else {
            map.put("score", null);
        }
        map.put("bookId", studentNoticeBean.getData().getId());
        map.put("classId", SharedPreferencesUtils.getClassId(mContext));
        map.put("studentId", studentId);
        map.put("name", subjectString);

        if (isUpdateScore) {
            //取服务器成绩列表中对应条目的id装填进去
            Log.e(TAG, "onClick: " + "========================装填了ID");
            // flush trimmed the server list to 20 and copied it to the front of mScoreList, so a
            // grid position indexes the matching server entry and its id.
            List<StudentNoticeBean.DataBean.ScoreListBean> scoreList = studentNoticeBean.getData().getScoreList();
            Log.i(TAG, "onClick: ScoreList长度为=====" + scoreList.size() + "点击的下标是===" + updatePosition);
            map.put("id", scoreList.get(updatePosition).getId());
            // Both requests reply through flush under their tag, and a successful reply refetches
            // the whole notice.
            HttpUtil.loadOk(this, "https://www.school-notice.example/api/studentAdviceBook/updteScore", new JSONObject(map).toString(), this, "UpdateScore", false);
        } else {
            HttpUtil.loadOk(this, "https://www.school-notice.example/api/studentAdviceBook/save", new JSONObject(map).toString(), this, "SaveScore", false);
        }
        // Dismissing triggers the listener that restores the blank add cell.
        dialog.doDismiss();
    }


    /**
     * Requests the notice by the book id from the intent; flush handles the reply under GetTeBook.
     */
    private void getCurrentStudentNotice() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", studentBookId);
        HttpUtil.loadOk(this, "https://www.school-notice.example/api/studentAdviceBook/getTeBook", new JSONObject(map).toString(), this, "GetTeBook", true);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {

        // Without the record permission, a toast is shown and the permission screen is opened; the
        // rest of the setup continues either way.
        if (!XXPermissions.isGrantedPermission(this, Manifest.permission.RECORD_AUDIO)) {
            ToastUtils.show("请设置录音权限");
            XXPermissions.startPermissionActivity(this, new String[]{Manifest.permission.RECORD_AUDIO});
        }

        setBtnBackEnable();
        // Extras passed by the caller; the student name only feeds the title.
        studentId = getIntent().getStringExtra("studentId");
        String studentName = getIntent().getStringExtra("studentName");
        studentBookId = getIntent().getStringExtra("studentBookId");
        isSubmit = getIntent().getBooleanExtra("isSubmit", false);

        setTitleTxt(studentName + "的通知书");
        rvHolidayNoticeTestScore = (RecyclerView) findViewById(R.id.rv_holiday_notice_test_score);
        etHolidayNoticeTeacherMessage = (EditText) findViewById(R.id.et_holiday_notice_teacher_message);
        llRightCommitHolidayNotice = (LinearLayout) findViewById(R.id.ll_right_commit_holiday_notice);
        ivKeyboardHolidayNotice = (ImageView) findViewById(R.id.iv_keyboard_holiday_notice);
        ivKeyboardHolidayNotice.setOnClickListener(this);
        btnAudio = (RecordButton) findViewById(R.id.btnAudio);
        // A finished recording with a path becomes the current voice and is prepared for playback
        // from the local file.
        btnAudio.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {
            @Override
            public void onFinishedRecord(String audioPath, int time) {
                if (!StringUtils.isEmpty(audioPath)) {
                    alreadyHasVoice = true;
                    mVoicePath = audioPath;
                    initMediaPlayer(VOICE_LOCAL);
                }
            }
        });

        // Returning false refuses to start a recording while a voice is held, so at most one voice
        // exists at a time; the existing one must be deleted first.
        btnAudio.setOnStartRecordListener(new RecordButton.OnStartRecordListener() {
            @Override
            public boolean onStartRecord() {
                if (StringUtils.isEmpty(mVoicePath)) {
                    return true;
                } else {
                    toast("请删除已有语音后重新录制");
                    return false;
                }

            }
        });
        ivHolidayNoticePlayVoiceState = (ImageView) findViewById(R.id.iv_holiday_notice_playVoice_state);
        tvRightSubmitHolidayNotice = (TextView) findViewById(R.id.tv_right_submit_holiday_notice);
        tvRightSubmitHolidayNotice.setOnClickListener(this);
        mMusicBarHolidayNotice = (MusicSpectrumBar) findViewById(R.id.music_bar_holiday_notice);
        mMusicBarHolidayNotice.setDatas(highD, ColorStr);
        // The bar only displays progress and takes no clicks.
        mMusicBarHolidayNotice.setClickable(false);
        tvHolidayNoticeTimer = (TextView) findViewById(R.id.tv_holiday_notice_timer);
        tvHolidayNoticeTimer.setText(R.string.voice_time_start);
        llHolidayNoticeDeleteVoice = (LinearLayout) findViewById(R.id.ll_holiday_notice_delete_voice);
        llHolidayNoticeDeleteVoice.setOnClickListener(this);
        ivHolidayNoticeDeleteVoice = (ImageView) findViewById(R.id.iv_holiday_notice_delete_voice);
        llHolidayNoticePlayVoice = (LinearLayout) findViewById(R.id.ll_holiday_notice_play_voice);
        llHolidayNoticePlayVoice.setOnClickListener(this);
        llHolidayNoticeVoice = (LinearLayout) findViewById(R.id.ll_holiday_notice_voice);

    }

    @Override
    public void onClick(View v) {
        // After the base handling, dispatches clicks for the views registered in initView.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right_submit_holiday_notice:

                checkContentAndUpdate();
                break;
            case R.id.iv_keyboard_holiday_notice:
                // Focuses the message field before opening the soft keyboard on it.
                etHolidayNoticeTeacherMessage.setFocusable(true);
                etHolidayNoticeTeacherMessage.requestFocusFromTouch();
                KeyBoardUtils.openKeybord(etHolidayNoticeTeacherMessage, this);
                break;
            case R.id.ll_holiday_notice_delete_voice:
                if (TextUtils.isEmpty(mVoicePath) || mVoicePath == null) {
                    ToastUtils.show("录音不存在");
                } else {
                    showDeleteRecordAudioDialog();
                }
                break;
            case R.id.ll_holiday_notice_play_voice:
                playVoice();
                break;

            default:
                break;
        }
    }

    /**
     * Asks for confirmation before dropping the voice. Confirming clears the path, resets the
     * timer text and the bar, hides the voice panel and resets the player to its idle state, so a
     * later recording can be set as its data source.
     */
    private void showDeleteRecordAudioDialog() {
        CustomDialog.build(this, R.layout.item_pop_mine_contact, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView yes = (TextView) v.findViewById(R.id.tv_yes);
                TextView no = (TextView) v.findViewById(R.id.tv_no);
                TextView title = (TextView) v.findViewById(R.id.tv_title);
                TextView msg = (TextView) v.findViewById(R.id.tv_delete);
                title.setText("提示");
                msg.setText("你确定要删除当前录制的语音评价吗？");
                yes.setText("确定");
                no.setText("我再想想");

                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.doDismiss();

                        mVoicePath = null;
                        Log.e(TAG, "onClick: 语音标识为" + alreadyHasVoice);
                        tvHolidayNoticeTimer.setText(R.string.voice_time_start);
                        mMusicBarHolidayNotice.setCurrent(-10);
                        ToastUtils.show("文件删除成功");
                        llHolidayNoticeVoice.setVisibility(View.GONE);
                        alreadyHasVoice = false;
                        // Clearing isPlaying also ends any running polling thread.
                        isPlaying = false;
                        mediaPlayer.reset();
                    }
                });
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.doDismiss();
                    }
                });
            }
        }).setCustomLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT))
                .setAlign(BaseDialog.ALIGN.BOTTOM)
                .setCancelable(true)
                .setFullScreen(false).show();
    }

    /**
     * Submits the message and the voice. The loading dialog is shown first and is closed either on
     * an upload failure or in the NoticeUpdate reply. The voice field is -1 when there is no voice
     * and the uploaded URL for a local recording; it is left out when the path is already an http
     * URL from the server.
     */
    private void checkContentAndUpdate() {
        showVoiceDialog();
        String contentStr = etHolidayNoticeTeacherMessage.getText().toString();
        //存入服务器请求参数
        HashMap<String, Object> map = new HashMap<>();


        if (TextUtils.isEmpty(mVoicePath)) {
            //没有语音传空
            Log.e(TAG, "checkContentAndUpdate: " + "语音为空 传空值");
            map.put("voice", -1);
        } else {

            //语音文件路径不包含 http 时才需要上传
            if (!mVoicePath.contains("http")) {
                OSS oss = HttpUtil.getOSSClient(this, "https://oss-cn-hangzhou.aliyuncs.com/Voice");
                String ossVoiceUrl = HttpUtil.uploadAudio(mVoicePath, this, "https://oss-cn-hangzhou.aliyuncs.com/Voice", oss);
                if (TextUtils.isEmpty(ossVoiceUrl)) {
                    loadingDialog.close();
                    toast("语音上传失败");
                    return;
                }
                map.put("voice", ossVoiceUrl);
                Log.i(TAG, "checkContentAndUpdate: voicePath ==" + mVoicePath);

                if (ossVoiceUrl != null) {
                    if (!TextUtils.isEmpty(ossVoiceUrl)) {
                        Log.i(TAG, "checkContentAndUpdate: ossVoiceUrl==" + ossVoiceUrl);
                    }
                }
            }
        }
        // These ids come from the fetched notice, so submitting relies on GetTeBook having been
        // handled.
        map.put("id", studentNoticeBean.getData().getId());
        map.put("classId", SharedPreferencesUtils.getClassId(mContext));
        map.put("studentId", studentId);
        map.put("teacherId", studentNoticeBean.getData().getTeacherId());
        map.put("adviceId", studentNoticeBean.getData().getAdviceId());
        map.put("detail", contentStr);


        HttpUtil.loadOk(this, "https://www.school-notice.example/api/studentAdviceBook/update", new JSONObject(map).toString(), this, "NoticeUpdate", true);
    }


    /**
     * Creates a new loading dialog on each submit and keeps it in loadingDialog, so the reply or a
     * failed upload can close it.
     */
    private void showVoiceDialog() {
        loadingDialog = new LoadingDialog(this);
        //加载视图
        loadingDialog.setLoadingText("加载中...")
                .setSuccessText("加载成功")
                .setFailedText("加载失败")
                .setShowTime(500);
        loadingDialog.show();
    }

    @Override
    public void flush(String backgson, String tag) {
        super.flush(backgson, tag);
        switch (tag) {
            case "GetTeBook":
                studentNoticeBean = JSON.parseObject(backgson, StudentNoticeBean.class);
                id = studentNoticeBean.getData().getId();
                studentId = studentNoticeBean.getData().getStudentId();
                Object studentVoice = studentNoticeBean.getData().getVoice();
                String voice = String.valueOf(studentVoice);
                Log.i(TAG, "flush: voice--------------------" + voice);
                List<StudentNoticeBean.DataBean.ScoreListBean> scoreList = studentNoticeBean.getData().getScoreList();
                Log.i(TAG, "flush: scoreList.size ==" + scoreList.size());
                //只存20门成绩
                if (scoreList.size() > 0) {
                    if (scoreList.size() > 20) {
                        while (scoreList.size() > 20) {
                            scoreList.remove(scoreList.size() - 1);
                        }
                    }
                    mScoreList.clear();
                    Log.i(TAG, "flush: mScoreList.size ==" + mScoreList.size() + "scoreList.Size" + scoreList.size());

                    mScoreList.addAll(scoreList);
                    // The blank add cell is appended only below 20 entries. Example: 25 server
                    // scores become 20 cells with no add cell, while 3 become 3 cells plus the
                    // blank.
                    if (scoreList.size() < 20) {
                        mScoreList.add(new TestScoreBean("", 0));
                    }
                    //通知刷新列表
                    mTestScoreAdapter.notifyDataSetChanged();
                }
                String detail = studentNoticeBean.getData().getDetail();
                Log.i(TAG, "flush: detail" + detail);
                //editmessage为空，使用服务器中的内容
                if (TextUtils.isEmpty(editmessage)) {
                    if (detail != null) {
                        if (!TextUtils.isEmpty(detail)) {
                            etHolidayNoticeTeacherMessage.setText(detail);
                        }
                    }
                } else {
                    //editmessage不为空，使用本地修改缓存内容
                    etHolidayNoticeTeacherMessage.setText(editmessage);
                }

                Log.i(TAG, "add mScoreList.size == " + mScoreList.size());
                // String.valueOf turns a missing voice into the text null, which the name check
                // below catches.
                if (!TextUtils.isEmpty(voice)) {
                    Log.e(TAG, "flush: voice==" + voice + "   mVoicePath==" + mVoicePath);

                    if (voice != null) {

                        // Last path segment of the voice URL.
                        String name = voice.substring(voice.lastIndexOf("/") + 1, voice.length());
                        if (name.contains("null")) {
                            Log.e(TAG, "flush: ----------------------捕获");
                        } else if (TextUtils.isEmpty(mVoicePath)) {
                            mVoicePath = voice;
                            alreadyHasVoice = true;
                            initMediaPlayer(VOICE_NETWORK);
                        }
                    }
                }
                break;
            case "SaveScore":
                // On code 0, the message text is cached and the notice refetched, so the grid
                // picks up the server's ids for the new entry.
                if (JSON.parseObject(backgson, UpdateScoreBean.class).getCode() == 0) {
                    //保存当前编辑的留言，刷新后回填
                    editmessage = etHolidayNoticeTeacherMessage.getText().toString();
                    ToastUtils.show("添加成功");
                    getCurrentStudentNotice();
                }
                break;
            case "UpdateScore":
                if (JSON.parseObject(backgson, UpdateScoreBean.class).getCode() == 0) {
                    //保存当前编辑的留言，刷新后回填
                    editmessage = etHolidayNoticeTeacherMessage.getText().toString();
                    ToastUtils.show("修改成功");
                    getCurrentStudentNotice();
                }
                break;
            case "NoticeUpdate":
                //加载框消失
                if (loadingDialog != null) {
                    loadingDialog.close();
                }
                UpdateScoreBean updateScoreBean = JSON.parseObject(backgson, UpdateScoreBean.class);
                if (updateScoreBean.getCode() == 0) {
                    ToastUtils.show("寒假通知书修改成功");
                    // Posts the string updateTComment on the default EventBus before closing, for
                    // any subscriber to react to the change.
                    EventBus.getDefault().post("updateTComment");
                    finish();
                } else {
                    //加载框消失
                    if (loadingDialog != null) {
                        loadingDialog.close();
                    }
                    ToastUtils.show(updateScoreBean.getMsg());
                    Log.i(TAG, "flush: " + updateScoreBean.getMsg());
                }
                break;
        }
    }


    /**
     * Toggles playback. Starting creates a new MyThread, and because thread now points to it, any
     * earlier poller exits at its next check. Pausing clears isPlaying, which ends the poller, and
     * the next start creates a fresh one. mediaPlayer is created only in initMediaPlayer, which
     * runs every time mVoicePath is given a value.
     */
    private void playVoice() {
        if (mVoicePath != null && !TextUtils.isEmpty(mVoicePath)) {

            if (!isPlaying) {
                mediaPlayer.start();
                ivHolidayNoticePlayVoiceState.setImageDrawable(getDrawable(R.mipmap.voice_play_yellow));
                isPlaying = true;
                thread = new MyThread();
                thread.start();
                isPlaying = true;
            } else {
                mediaPlayer.pause();
                ivHolidayNoticePlayVoiceState.setImageDrawable(getDrawable(R.mipmap.voice_play_grey));
                isPlaying = false;
            }


        } else {
            ToastUtils.show("录音不存在,请重新录制");
            tvHolidayNoticeTimer.setText(R.string.voice_time_start);
        }
    }

    /**
     * Loads mVoicePath into the single player and prepares it asynchronously. It does nothing
     * while the player is playing, when there is no path, or when a local file no longer exists;
     * network and unknown sources skip the file check because their path may be a URL. The player
     * must be idle before setDataSource, which is why the finish handler and the delete action
     * reset it first.
     */
    private void initMediaPlayer(int voiceInt) {
        Log.e(TAG, "initMediaPlayer: " + mVoicePath);
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }

        try {
            if (mediaPlayer.isPlaying()) {
                return;
            }
            if (mVoicePath == null || TextUtils.isEmpty(mVoicePath)) {
                return;
            } else {
                if (!new File(mVoicePath).exists() && voiceInt == VOICE_LOCAL) {
                    Log.e(TAG, "onClick: 文件已经删除");
                    return;
                }
            }

            Log.e(TAG, "initMediaPlayer:" + "路径" + mVoicePath);
            mediaPlayer.setDataSource(mVoicePath);
            mediaPlayer.prepareAsync();
            // When ready, the duration is stored for the progress math and the voice panel is
            // shown with the total length.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Log.e(TAG, "initMediaPlayer: 原生时长---------------" + mDuration);
                    mDuration = mediaPlayer.getDuration();
                    llHolidayNoticeVoice.setVisibility(View.VISIBLE);
                    tvHolidayNoticeTimer.setText(TimeFormater.formatMs(mDuration));
                    Log.e(TAG, "initMediaPlayer: 总时长---------------" + mDuration / 1000);
                }
            });

        } catch (IOException e) {
            // A source that cannot be opened is only logged.
            e.printStackTrace();
        }


    }


    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * 音频播放进度
     */
    @SuppressLint("HandlerLeak")
    class PlayingHandler extends Handler {
        /**
         * Runs on the main thread and handles position reports from MyThread and end-of-playback
         * signals.
         */
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Finish_WHAT_101:
                    // End of playback: clearing isPlaying stops the poller, then the player is
                    // reset and the same path loaded again, so the next tap plays from the start.
                    // VOICE_UNKNOWN skips the local-file check.
                    isPlaying = false;
                    Log.e(TAG, "run: 已结束");
                    ivHolidayNoticePlayVoiceState.setImageDrawable(getDrawable(R.mipmap.voice_play_grey));
                    resetMusicBar();

                    mediaPlayer.reset();
                    initMediaPlayer(VOICE_UNKNOWN);
                    break;
                case TIME_WHAT_100:
                    int mCurrent = (int) msg.obj;
                    int second = mCurrent / 1000;
                    // Positions under one second are skipped, so the bar moves only once a full
                    // second has played.
                    if (second != 0) {
                        Log.e(TAG, "handleMessage: second=====" + second + "   Duration====" + mDuration);
                        // Progress in percent of the bar. Example: 4500 ms of a 9000 ms voice
                        // gives 0.5, floored to 50. At 99 or more, the end is signalled without
                        // waiting for the exact final position.
                        double mLocalRateLength = (double) mCurrent / mDuration;
                        Log.i(TAG, "handleMessage: i===" + mLocalRateLength);

                        int currentPosition = (int) Math.floor(mLocalRateLength * 100);
                        Log.e(TAG, "handleMessage: 得到进度 floor----" + currentPosition);
                        if (currentPosition >= 99) {
                            mPlayingHandler.sendEmptyMessage(Finish_WHAT_101);
                        }
                        mMusicBarHolidayNotice.setCurrent(currentPosition);
                    }
                    break;
            }
        }
    }

    /**
     * Polls the playback position about every 300 ms while isPlaying is true and this is the
     * current thread, and hands it to PlayingHandler; a position equal to the duration is sent as
     * the end signal instead.
     */
    private class MyThread extends Thread {

        @Override
        public void run() {
            while (isPlaying && thread == this) {
                try {

                    // The position is polled about three times a second while isPlaying stays
                    // true. Pausing or finishing clears the flag and ends the loop, as does a
                    // newer thread replacing this one.
                    Thread.sleep(300);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Rechecked after the sleep, so a pause, finish or replacement during the wait
                // sends no stale position.
                if (!isPlaying || thread != this) {
                    break;
                }
                int now = mediaPlayer.getCurrentPosition();

                Log.e(TAG, "run: now==" + now + "---------duration==" + mediaPlayer.getDuration());
                if (now == mediaPlayer.getDuration()) {
                    mPlayingHandler.sendEmptyMessage(Finish_WHAT_101);
                } else {
                    Message msg = mPlayingHandler.obtainMessage();
                    msg.obj = now;
                    msg.what = TIME_WHAT_100;
                    mPlayingHandler.sendMessage(msg);
                }

            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops pending progress and finish messages, so none reach the player after it is
        // released.
        mPlayingHandler.removeCallbacksAndMessages(null);

        // Stops the polling loop before the player is released.
        isPlaying = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch passes through the keyboard proxy before normal dispatch.
        if (mActivityKeyBoardProxy != null) {
            mActivityKeyBoardProxy.onDispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

}
