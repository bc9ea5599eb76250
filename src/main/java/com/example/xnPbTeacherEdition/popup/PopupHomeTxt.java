/*
 * Shows a centered text notice with a close icon and a tappable content area. The close icon only
 * dismisses the popup. Tapping the text dismisses it and posts the string "homeTxt" on the default
 * EventBus, the same event that PopupHomeBanner posts from its text panel. onStart dims the host
 * window and the dismiss listener restores it. The content text comes from the layout; this code
 * never sets it.
 */
package com.example.xnPbTeacherEdition.popup;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.utils.Tools;

import org.greenrobot.eventbus.EventBus;

public class PopupHomeTxt implements View.OnClickListener{
    private FragmentActivity mContext;
    private PopupWindow popupWindow;
    private int rootView;
    private ImageView iv_close;
    private TextView tv_content;

    public PopupHomeTxt(FragmentActivity context, int rootView) {
        mContext = context;
        this.rootView = rootView;

        View view = View.inflate(mContext, R.layout.item_pop_home_text, null);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        tv_content = view.findViewById(R.id.tv_content);

        // Five sixths of the display width in integer pixels, so 1080 px gives 900; the height
        // wraps the content.
        popupWindow = new PopupWindow(view, mContext.getWindowManager().getDefaultDisplay().getWidth() * 5 / 6, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable();
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.pop_anim_kf_map);
        popupWindow.setOutsideTouchable(true);
    }

    public PopupWindow onStart() {
        Tools.closeJp(mContext);
        // The constructor's layout id is inflated only to give showAtLocation a parent view.
        View rootView = View.inflate(this.mContext, this.rootView, null);
        backgroundAlpha(0.5f);
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        iv_close.setOnClickListener(this);
        // Both listeners are registered on every onStart call, and each call replaces the previous
        // listener on that view.
        tv_content.setOnClickListener(this);
        return popupWindow;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                popupWindow.dismiss();
                break;
            case R.id.tv_content:
                popupWindow.dismiss();
                // The event is posted after dismiss. No text or id travels with it, so subscribers
                // receive only the string.
                EventBus.getDefault().post("homeTxt");
                break;
            default:
                break;
        }
    }

    /**
     * onStart passes 0.5 to dim the host window and the dismiss listener passes 1 to restore it.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }
}
