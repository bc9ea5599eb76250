/*
 * Shows a centred one-button notice with caller-supplied text and turns certain texts into
 * EventBus string events. Which events are sent depends on the exact tip text and on how the popup
 * closes. The yes button posts in onClick, while the dismiss listener posts for closes that did
 * not already post. The clickPosted flag links the two paths, so the success tip's events are sent
 * once whether the user taps yes or closes the popup another way.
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

import org.greenrobot.eventbus.EventBus;

public class PopupSubmitDraw implements View.OnClickListener {
    private PopupWindow w;
    private FragmentActivity mContext;
    private TextView tv_yes;
    private TextView tv_delete;
    private int rootView;
    private String tipTxt;
    /**
     * This starts false and is set only in onClick, for the success tip, and it is never cleared.
     * After one confirmation, later dismissals of the same instance post nothing for that tip.
     */
    private boolean clickPosted;

    public PopupSubmitDraw(FragmentActivity context, int rootView, String tipTxt) {
        this.mContext = context;
        this.rootView = rootView;
        this.tipTxt = tipTxt;
        View view = View.inflate(mContext, R.layout.item_pop_home_child, null);
        tv_yes = view.findViewById(R.id.tv_yes);
        tv_delete = view.findViewById(R.id.tv_delete);
        tv_delete.setText(tipTxt);
        w = new PopupWindow(view, mContext.getWindowManager().getDefaultDisplay().getWidth() * 5 / 6, ViewGroup.LayoutParams.WRAP_CONTENT);
        w.setFocusable(true);
        w.setBackgroundDrawable(new ColorDrawable());
        w.setAnimationStyle(R.style.pop_anim_kf_map);
        w.setOutsideTouchable(true);
    }

    public PopupWindow onStart() {
        Tools.closeJp(mContext);
        View rootview = View.inflate(mContext, rootView, null);
        backgroundAlpha(0.5f);
        w.showAtLocation(rootview, Gravity.CENTER, 0, 0);
        w.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Matching uses the exact text. The success tip posts "submitDraw" then
                // "submitActivity" unless the button already did, the other listed tip posts only
                // "submitActivity", and any other text posts nothing.
                switch (tipTxt) {
                    case "提交成功，点击页面右上角图标可查看测评报告":
                        if (clickPosted) break;
                        EventBus.getDefault().post("submitDraw");
                        EventBus.getDefault().post("submitActivity");
                        break;
                    case "报名成功":
                        EventBus.getDefault().post("submitActivity");
                        break;
                }
                backgroundAlpha(1f);
            }
        });
        tv_yes.setOnClickListener(this);
        return w;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_yes:
                // Events post before dismiss; clickPosted stops the onDismiss switch posting the success tip's events again.
                switch (tipTxt) {
                    case "提交成功，点击页面右上角图标可查看测评报告":
                        EventBus.getDefault().post("submitDraw");
                        EventBus.getDefault().post("submitActivity");
                        clickPosted = true;
                        break;
                    // This text posts only from the button. Closing the popup by an outside touch
                    // or the back key posts nothing for it.
                    case "知道了":
                        EventBus.getDefault().post("submitActivity");
                        break;
                }
                w.dismiss();
                break;
        }
    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }
}
