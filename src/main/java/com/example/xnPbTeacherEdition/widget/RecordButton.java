/*
 * A hold-to-talk recorder driven by touch events. ACTION_DOWN asks the start listener and, if
 * allowed, startRecord picks a new cache file, starts the shared MediaRecordUtil instance, notes
 * the start time and swaps the button text. ACTION_UP and ACTION_CANCEL call finishRecord only
 * while the recording flag is set, so a refused press ends quietly. finishRecord restores the
 * text, stops and releases the recorder, then either deletes the file or passes its path to the
 * finished listener. The fields audioPath, startTime, recording and idleText carry one press from
 * start to finish.
 */
package com.example.xnPbTeacherEdition.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import com.example.xnPbTeacherEdition.utils.MediaRecordUtil;
import com.example.xnPbTeacherEdition.utils.ToastUtils;

import java.io.File;

/**
 * Hold-to-talk button. Pressing starts recording the microphone to an AAC file in the cache
 * directory, releasing finishes it and hands the file path and length in ms to
 * OnFinishedRecordListener. Recordings under one second are deleted.
 */
public class RecordButton extends AppCompatButton {
    /**
     * Compared with the press length in finishRecord: a 950 ms hold is deleted with a toast, while
     * a 1000 ms hold is kept.
     */
    private static final int MIN_RECORD_MS = 1000;

    /**
     * The time passed here is measured on the elapsedRealtime clock from startRecord to
     * finishRecord, so it counts the press rather than reading the audio file.
     */
    public interface OnFinishedRecordListener {
        void onFinishedRecord(String audioPath, int time);
    }

    /**
     * Asked on each press; returning false keeps the button from recording.
     */
    public interface OnStartRecordListener {
        boolean onStartRecord();
    }

    private OnFinishedRecordListener finishedRecordListener;
    private OnStartRecordListener startRecordListener;
    /**
     * Set anew on each press and read again in finishRecord, either to delete the file or to hand
     * it on.
     */
    private String audioPath;
    private long startTime;
    /**
     * Guards ACTION_UP and ACTION_CANCEL, so finishRecord runs only after startRecord.
     */
    private boolean recording;
    private CharSequence idleText;

    public RecordButton(Context context) {
        super(context);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        finishedRecordListener = listener;
    }

    public void setOnStartRecordListener(OnStartRecordListener listener) {
        startRecordListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass still gets the event for its pressed state, and returning true keeps the
        // later events of the gesture coming here even when recording was refused.
        super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // With no start listener set, every press records.
                if (startRecordListener == null || startRecordListener.onStartRecord()) {
                    startRecord();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (recording) finishRecord(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture deletes the file without the too-short toast.
                if (recording) finishRecord(true);
                break;
        }
        return true;
    }

    private void startRecord() {
        // The millisecond timestamp gives each press its own file name.
        audioPath = new File(getContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".aac").getPath();
        MediaRecordUtil recorder = MediaRecordUtil.getInstance();
        recorder.setPath(audioPath);
        recorder.start();
        startTime = SystemClock.elapsedRealtime();
        recording = true;
        idleText = getText();
        setText("松开 结束");
    }

    private void finishRecord(boolean cancel) {
        // Cleared first, so a second up or cancel event cannot finish the same recording twice.
        recording = false;
        setText(idleText);
        // For example, a start at 5000 and a release at 6200 give time = 1200, which is kept.
        int time = (int) (SystemClock.elapsedRealtime() - startTime);
        MediaRecordUtil recorder = MediaRecordUtil.getInstance();
        boolean saved = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // MediaRecorder.stop throws when nothing was recorded.
            saved = false;
        }
        // A released recorder cannot be reused; the next setPath builds a new one.
        recorder.release();
        recorder.setNull();
        if (cancel || !saved || time < MIN_RECORD_MS) {
            new File(audioPath).delete();
            // A cancelled recording is dropped silently; only short or failed recordings show the
            // toast.
            if (!cancel) ToastUtils.showToast(getContext(), "录音时间太短");
            return;
        }
        if (finishedRecordListener != null) {
            finishedRecordListener.onFinishedRecord(audioPath, time);
        }
    }
}
