/*
 * Shows a centered yes/no logout popup, five sixths of the display width, and dims the host window
 * while it is open. onStart shows the popup and wires both buttons, and the dismiss listener
 * restores full opacity. Cancelling only dismisses. Confirming runs the logout steps in onClick in
 * a fixed order and always ends by finishing the host activity.
 */
package com.example.xnPbTeacherEdition.popup;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.activity.MineSettingActivity;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.Tools;

import org.greenrobot.eventbus.EventBus;

/**
 * Logout confirmation dialog. Confirming posts "userLogout", clears the stored user data, opens
 * the teacher login screen (the parent's settings open their own login on "userLogout") and
 * finishes the host activity.
 */
public class PopupLogout implements View.OnClickListener {
    private BaseActivity mContext;
    private PopupWindow popupWindow;
    private int rootView;
    private TextView tv_no, tv_yes;

    public PopupLogout(BaseActivity context, int rootView) {
        mContext = context;
        this.rootView = rootView;

        View view = View.inflate(mContext, R.layout.item_pop_out, null);
        tv_yes = (TextView) view.findViewById(R.id.tv_yes);
        tv_no = (TextView) view.findViewById(R.id.tv_no);

        // With a 1080 px wide display this gives a 900 px wide popup; the height wraps the
        // content.
        popupWindow = new PopupWindow(view, mContext.getWindowManager().getDefaultDisplay().getWidth() * 5 / 6, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable();
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.pop_anim_kf_map);
        popupWindow.setOutsideTouchable(true);
    }

    public PopupWindow onStart() {
        Tools.closeJp(mContext);
        // Inflated from the constructor's layout id only as the parent view for showAtLocation.
        View rootView = View.inflate(this.mContext, this.rootView, null);
        backgroundAlpha(0.5f);
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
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
                popupWindow.dismiss();
                // The event is posted before clearUserMsg runs, and the host is finished last,
                // after any login screen has been started.
                EventBus.getDefault().post("userLogout");
                SharedPreferencesUtils.clearUserMsg(mContext);
                // When the host is a MineSettingActivity, no login screen is started here. Every
                // other host starts the teacher login before finishing.
                if (!(mContext instanceof MineSettingActivity)) {
                    SkipUtils.toLoginTeacherActivity(mContext);
                }
                // This runs for every host, including MineSettingActivity, so the confirming
                // activity is always closed.
                mContext.finish();
                break;
            default:
                break;
        }
    }

    /**
     * onStart passes 0.5 and the dismiss listener passes 1. The value is written into the host
     * window's layout params.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }
}
