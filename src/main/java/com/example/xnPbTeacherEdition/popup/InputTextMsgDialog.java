/*
 * Builds a bottom-anchored, full-width comment dialog from dialog_class_comment whose field takes
 * focus and asks for the keyboard as the window opens. The submit button checks the trimmed text,
 * hands it to the listener set with setmOnTextSendListener, hides the keyboard, clears the field
 * and closes. The dismiss override forwards every close, including a cancel by back press, to the
 * same listener.
 */
package com.example.xnPbTeacherEdition.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.utils.ToastUtils;

/**
 * Bottom comment input with the keyboard open. Submitting non-blank text hands it, trimmed, to
 * OnTextSendListener.onTextSend and closes the dialog; every close also calls the listener's
 * dismiss().
 */
public class InputTextMsgDialog extends AppCompatDialog {
    private EditText etMessage;
    private OnTextSendListener mOnTextSendListener;

    public interface OnTextSendListener {
        void onTextSend(String msg);

        void dismiss();
    }

    public InputTextMsgDialog(@NonNull Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_class_comment);
        etMessage = (EditText) findViewById(R.id.et_comment);
        etMessage.requestFocus();
        findViewById(R.id.tv_comment_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etMessage.getText().toString().trim();
                // Blank or whitespace-only text toasts a prompt and keeps the dialog open.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast(getContext(), "请填写评论内容");
                    return;
                }
                // setmOnTextSendListener must be called before the user can submit; dismiss
                // tolerates a missing listener, but this call does not.
                mOnTextSendListener.onTextSend(content);
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etMessage.getWindowToken(), 0);
                // Clearing the field means a reopened dialog starts empty.
                etMessage.setText("");
                dismiss();
            }
        });
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p);
        // SOFT_INPUT_STATE_VISIBLE together with requestFocus above opens the keyboard as soon as
        // the window shows.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        setCancelable(true);
    }

    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        this.mOnTextSendListener = onTextSendListener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The listener is called after super.dismiss, so the window is already closing when it
        // runs.
        if (mOnTextSendListener != null) {
            mOnTextSendListener.dismiss();
        }
    }
}
