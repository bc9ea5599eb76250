/*
 * Nickname input dialog docked at the bottom at full width, with a live "length/max" counter. The
 * constructor inflates the layout, wires the listeners in init and then sizes the window in
 * setLayout. setMaxNumber and setHint work on views that init finds, so they only work after
 * construction. From the submit button, a non-empty trimmed entry within maxNumber goes to
 * OnTextSendListener.onTextSend and the dialog closes. Closing goes through the overridden
 * dismiss, which resets the keyboard-height tracking and notifies the listener.
 */
package com.example.xnPbTeacherEdition.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.utils.ToastUtils;

public class MineNickInputDialog extends AppCompatDialog {

    private TextView tvNumber;
    private EditText messageTextView;//输入框
    private OnTextSendListener mOnTextSendListener;
    private InputMethodManager imm;
    private Context mContext;

    private LinearLayout rlDlg;

    /**
     * Keyboard height from the last layout change. A positive value means the keyboard was open,
     * so a later drop to zero closes the dialog.
     */
    private int mLastDiff = 0;
    /**
     * Character limit. It is the counter's denominator and is checked before input is accepted;
     * the default is 100.
     */
    private int maxNumber = 100;

    /**
     * Updates the limit and resets the counter to zero over the new limit, e.g. 30 gives "0/30",
     * even if the field already holds text.
     */
    @SuppressLint("SetTextI18n")
    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
        tvNumber.setText("0/" + maxNumber);
    }

    public void setHint(String hintStr) {
        messageTextView.setHint(hintStr);
    }

    //接口
    public interface OnTextSendListener {
        /**
         * Receives the trimmed nickname once it passes the empty and length checks.
         */
        void onTextSend(String msg);

        /**
         * Called from this dialog's dismiss on each close, whether or not text was sent.
         */
        void dismiss();
    }

    /**
     * The theme goes to the dialog. The views are looked up here, so setMaxNumber and setHint work
     * only once construction is complete.
     */
    public MineNickInputDialog(@NonNull Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        this.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        init();
        setLayout();
    }

    //初始化View及控件状态
    private void init() {
        setContentView(R.layout.dialog_mine_nick_input);
        messageTextView = (EditText) findViewById(R.id.et_input_message);
        tvNumber = (TextView) findViewById(R.id.tv_test);
        LinearLayout rlDlg2 = (LinearLayout) findViewById(R.id.rl_inputdlg_view);
        // Together with SOFT_INPUT_STATE_VISIBLE in setLayout, this puts the keyboard on this
        // field when the dialog is shown.
        messageTextView.requestFocus();

        messageTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the raw, untrimmed length, e.g. 12 characters with limit 100 gives
                // "12/100". This watcher only reports the length and does not cut text, so the
                // count can pass the limit.
                tvNumber.setText(s.length() + "/" + maxNumber);
            }
        });

        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        //发送事件
        TextView tvSubmit = (TextView) findViewById(R.id.tv_comment_submit);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming comes before both checks, so surrounding spaces neither count toward
                // the limit nor make an entry non-empty.
                String contentStr = messageTextView.getText().toString().trim();
                // Too-long input is rejected silently: there is no toast, and the dialog stays
                // open with the text intact.
                if (contentStr.length() > maxNumber) {
                    return;
                }
                if (!TextUtils.isEmpty(contentStr)) {
                    // No null check here, so setmOnTextSendListener must be called before the user
                    // can submit.
                    mOnTextSendListener.onTextSend(contentStr);
                    imm.showSoftInput(messageTextView, InputMethodManager.SHOW_FORCED);
                    //隐藏软键盘
                    imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                    messageTextView.setText("");
                    dismiss();//发送后dialog也消失
                } else {
                    // Empty or all-space input keeps the dialog open and only shows a toast.
                    ToastUtils.showToast(mContext, "请输入昵称");
                }
                messageTextView.setText(null);
            }
        });

        messageTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // For the IME action, the untrimmed length is checked. Text within the limit
                // closes the dialog without passing it to onTextSend, and empty text gets the same
                // toast as submit. Returning true marks the action consumed.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                    case KeyEvent.KEYCODE_ENTER:
                        if (messageTextView.getText().length() > maxNumber) {
                            return true;
                        }
                        if (messageTextView.getText().length() > 0) {
                            //隐藏软键盘
                            imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                            dismiss();
                        } else {
                            ToastUtils.showToast(mContext, "请输入昵称");
                        }
                        return true;
                    case KeyEvent.KEYCODE_BACK:
                        dismiss();
                        return false;
                }
                return false;
            }
        });
        messageTextView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.d("My test", "onKey " + event.getCharacters());
                // Only logs. Returning false leaves key events to normal handling.
                return false;
            }
        });
        rlDlg = (LinearLayout) findViewById(R.id.rl_outside_view);
        // A tap on the outer layout around the input panel closes the dialog.
        rlDlg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() != R.id.rl_inputdlg_view) {
                    dismiss();
                }
            }
        });

        // Closes the dialog once the keyboard hides after having been shown. For example, a root
        // height of 2000 and a visible bottom of 1200 give 800, which is stored. A later visible
        // bottom of 2000 gives 0 while mLastDiff is 800, so dismiss runs.
        rlDlg2.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                //判断窗口可见区域大小
                Rect r = new Rect();
                //获取屏幕的可见区域
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                //获取屏幕需要显示的高度
                int visibleHeight = r.bottom;
                //表示键盘弹出并占不可见高度
                int keyboardHeight = screenHeight - visibleHeight;
                // The first layout pass, before the keyboard appears, has mLastDiff 0 and so does
                // not close the dialog.
                if (keyboardHeight <= 0 && mLastDiff > 0) {
                    dismiss();
                }
                // Stored after the check, so the next layout change compares against this one.
                mLastDiff = keyboardHeight;
            }
        });

        // 点击输入布局时隐藏软键盘并关闭
        rlDlg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                dismiss();
            }
        });

        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Repeat count 0 limits this to the first event of a held Back key. Returning
                // false also leaves the event to the dialog's own cancel handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dismiss();
                }
                return false;
            }
        });
    }


    //设置窗口显示
    private void setLayout() {
        // Docks the window at the bottom with full width and wrap-content height.
        // SOFT_INPUT_STATE_VISIBLE asks for the keyboard when the dialog gains focus.
        this.getWindow().setGravity(Gravity.BOTTOM);
        this.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = this.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(p); // 设置生效
        this.setCancelable(true); // 用户可以点击后退按钮取消Dialog
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    //接口
    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        this.mOnTextSendListener = onTextSendListener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Reset so the next showing does not inherit the last keyboard height and close on its
        // first layout pass.
        mLastDiff = 0;
        // Here the listener is optional, unlike on the submit path.
        if (mOnTextSendListener != null) {
            mOnTextSendListener.dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
    }

}
