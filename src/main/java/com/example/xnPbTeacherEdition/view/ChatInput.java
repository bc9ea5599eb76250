package com.example.xnPbTeacherEdition.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.xnPbTeacherEdition.root.RecordVoiceEvent;
import com.example.xnPbTeacherEdition.widget.RecordButton;

import org.greenrobot.eventbus.EventBus;

/**
 * Reply bar of a chat-like screen: a text field whose keyboard shows a send action, and a toggle
 * to a hold-to-talk button. A finished recording is posted on EventBus as a RecordVoiceEvent
 * tagged "recordVoiceData" with the file path and its length in ms.
 */
public class ChatInput extends LinearLayout {
    private final EditText etContent;
    private final RecordButton btnVoice;

    public ChatInput(Context context) {
        this(context, null);
    }

    public ChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);

        final TextView tvToggle = new TextView(context);
        tvToggle.setText("语音");
        tvToggle.setPadding(pad, pad, pad, pad);
        addView(tvToggle);

        etContent = new EditText(context);
        etContent.setHint("请输入回复内容");
        etContent.setSingleLine(true);
        etContent.setInputType(InputType.TYPE_CLASS_TEXT);
        etContent.setImeOptions(EditorInfo.IME_ACTION_SEND);
        addView(etContent, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        btnVoice = new RecordButton(context);
        btnVoice.setText("按住 说话");
        btnVoice.setVisibility(GONE);
        addView(btnVoice, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        tvToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean toVoice = etContent.getVisibility() == VISIBLE;
                etContent.setVisibility(toVoice ? GONE : VISIBLE);
                btnVoice.setVisibility(toVoice ? VISIBLE : GONE);
                tvToggle.setText(toVoice ? "键盘" : "语音");
            }
        });
        btnVoice.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {
            @Override
            public void onFinishedRecord(String audioPath, int time) {
                RecordVoiceEvent event = new RecordVoiceEvent();
                event.setEventTag("recordVoiceData");
                event.setFilepath(audioPath);
                event.setDuration(time);
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * The text field, so the screen can listen for its send action and clear it.
     */
    public EditText getInputContent() {
        return etContent;
    }
}
