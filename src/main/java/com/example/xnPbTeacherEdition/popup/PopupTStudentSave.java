/*
 * Builds one PopupWindow in the constructor and shows it again on each onStart call. onStart dims
 * the activity to half alpha, and the dismiss listener restores full alpha, so closing the window
 * by either button or by an outside touch undoes the dimming. Only the yes button sends anything
 * out: it posts the stored event string on the default EventBus. Subclasses pass their own prompt
 * and event through the protected constructor.
 */
package com.example.xnPbTeacherEdition.popup;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.utils.Tools;

import org.greenrobot.eventbus.EventBus;

/**
 * Confirmation dialog for saving the student form. It reuses the delete-comment layout with its own prompt and
 * reaches the screen only through the "tStudentSave" EventBus event (PopupTStudentDelete: another prompt and event).
 */
public class PopupTStudentSave implements View.OnClickListener {
    private BaseActivity mContext;
    private PopupWindow popupWindow;
    /**
     * Holds a layout resource id, not a view; onStart inflates it again each time to get an
     * anchor.
     */
    private int rootView;
    private TextView tv_no, tv_yes, tv_delete;
    /**
     * Fixed by the constructor and posted unchanged whenever yes is tapped.
     */
    private final String event;

    public PopupTStudentSave(BaseActivity context, int rootView) {
        this(context, rootView, "你确定要保存学生信息吗？", "tStudentSave");
    }

    protected PopupTStudentSave(BaseActivity context, int rootView, String prompt, String event) {
        mContext = context;
        this.rootView = rootView;
        this.event = event;

        View view = View.inflate(mContext, R.layout.item_pop_delete_comment, null);
        tv_delete = (TextView) view.findViewById(R.id.tv_delete);
        tv_yes = (TextView) view.findViewById(R.id.tv_yes);
        tv_no = (TextView) view.findViewById(R.id.tv_no);
        tv_delete.setText(prompt);

        // The width is five sixths of the display width, so a 1080 px display gives 5400 / 6 = 900
        // px. The multiplication comes before the division to keep integer truncation small. The
        // height wraps the content.
        popupWindow = new PopupWindow(view, mContext.getWindowManager().getDefaultDisplay().getWidth() * 5 / 6, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // A non-null background lets setOutsideTouchable dismiss the window on older Android
        // versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.pop_anim_kf_map);
        popupWindow.setOutsideTouchable(true);
    }

    public PopupWindow onStart() {
        Tools.closeJp(mContext);
        // A fresh, unattached copy of the rootView layout serves as the anchor. Gravity.CENTER
        // with zero offsets places the window in the middle.
        View rootView = View.inflate(this.mContext, this.rootView, null);
        Tools.backgroundAlpha(mContext, 0.5f);
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        // setOnDismissListener replaces any earlier listener, so repeated onStart calls don't
        // stack listeners.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Tools.backgroundAlpha(mContext, 1f);
            }
        });
        tv_no.setOnClickListener(this);
        tv_yes.setOnClickListener(this);
        return popupWindow;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_no:
                popupWindow.dismiss();
                break;
            case R.id.tv_yes:
                // Dismissing first runs the dismiss listener and restores the background alpha
                // before subscribers get the event.
                popupWindow.dismiss();
                EventBus.getDefault().post(event);
                break;
            default:
                break;
        }
    }
}
