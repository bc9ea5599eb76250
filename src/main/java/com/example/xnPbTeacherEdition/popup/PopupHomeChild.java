/*
 * Shows a centered notice popup, five sixths of the display width, with a single confirm button
 * that only dismisses it. The constructor builds the window once. onStart dims the host window to
 * half opacity, shows the popup and registers a dismiss listener that restores full opacity. No
 * event is posted and no state is kept beyond the window itself. The message shown is whatever the
 * layout holds.
 */
package com.example.xnPbTeacherEdition.popup;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.utils.Tools;

public class PopupHomeChild  implements View.OnClickListener{
    private FragmentActivity mContext;
    private PopupWindow popupWindow;
    private int rootView;
    private TextView tv_yes;

    public PopupHomeChild(FragmentActivity context, int rootView) {
        mContext = context;
        this.rootView = rootView;

        View view = View.inflate(mContext, R.layout.item_pop_home_child, null);
        tv_yes = (TextView) view.findViewById(R.id.tv_yes);

        // In integer pixels, a 1080 px wide display gives a 900 px wide popup; the height wraps
        // the content.
        popupWindow = new PopupWindow(view, mContext.getWindowManager().getDefaultDisplay().getWidth() * 5 / 6, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable();
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.pop_anim_kf_map);
        popupWindow.setOutsideTouchable(true);
    }

    public PopupWindow onStart() {
        Tools.closeJp(mContext);
        // The layout id from the constructor is inflated only to provide the parent view for
        // showAtLocation; it is not shown itself.
        View rootView = View.inflate(this.mContext, this.rootView, null);
        backgroundAlpha(0.5f);
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        // The button's listener is set again on every onStart call. Each call replaces the
        // previous listener rather than adding another one.
        tv_yes.setOnClickListener(this);
        return popupWindow;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_yes:
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * The value is written into the host window's layout params. onStart passes 0.5 and the
     * dismiss listener passes 1.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }
}
