// Stand-in for Android-PickerView 4.1.9 (not served): a bottom dialog with a title bar (cancel, title, submit)
// above a row of wheels.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

/**
 * Built as a Dialog pinned to the bottom of the window, whereas the library's BasePickerView is
 * not a Dialog and by default adds its view to the activity's decor view.
 */
public abstract class BasePickerView extends Dialog {
    protected final PickerOptions mPickerOptions;
    protected final LinearLayout wheelsLayout;
    // Named in full: inside a Dialog, OnDismissListener alone means DialogInterface.OnDismissListener.
    private com.bigkoo.pickerview.listener.OnDismissListener onDismissListener;

    protected BasePickerView(PickerOptions pickerOptions) {
        super(pickerOptions.context);
        mPickerOptions = pickerOptions;
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout titleBar = new LinearLayout(getContext());
        titleBar.setBackgroundColor(pickerOptions.bgColorTitle);
        titleBar.addView(titleButton("取消", pickerOptions.textColorCancel, Gravity.START | Gravity.CENTER_VERTICAL));
        TextView title = titleButton(pickerOptions.textContentTitle, 0xFF000000, Gravity.CENTER);
        title.setClickable(false);
        titleBar.addView(title);
        final TextView submit = titleButton("确定", pickerOptions.textColorConfirm, Gravity.END | Gravity.CENTER_VERTICAL);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
                dismiss();
            }
        });
        titleBar.addView(submit);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
        wheelsLayout = new LinearLayout(getContext());
        root.addView(wheelsLayout);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(root);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        super.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(BasePickerView.this);
                }
            }
        });
    }

    private TextView titleButton(String text, int color, int gravity) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setGravity(gravity);
        tv.setPadding(dp(15), 0, dp(15), 0);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return tv;
    }

    protected WheelView addWheel() {
        WheelView wheel = new WheelView(getContext());
        wheel.setCyclic(false);
        wheel.setDividerColor(mPickerOptions.dividerColor);
        wheel.setTextColorCenter(mPickerOptions.textColorCenter);
        wheel.setTextColorOut(mPickerOptions.textColorOut);
        wheel.setLineSpacingMultiplier(mPickerOptions.lineSpacingMultiplier);
        wheel.setItemsVisibleCount(mPickerOptions.itemsVisibleCount);
        wheel.setAlphaGradient(mPickerOptions.isAlphaGradient);
        wheelsLayout.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private int dp(int value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    protected abstract void returnData();

    public void setOnDismissListener(com.bigkoo.pickerview.listener.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }
}
