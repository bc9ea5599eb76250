/*
 * Shows a centered cancel-order confirmation popup whose cancel button only closes it. Its confirm
 * button closes it and then posts the bare String "orderCancel" on the default EventBus. The
 * constructor builds the PopupWindow once, and onStart dims the host activity's window, shows the
 * popup and wires both buttons. The window returns to full opacity on any dismissal.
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
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.utils.Tools;

import org.greenrobot.eventbus.EventBus;

public class PopupCancelOrder implements View.OnClickListener{
    private PopupWindow window;
    private BaseActivity mContext;
    private int rootView;

    private TextView tv_no,tv_yes;

    public PopupCancelOrder(BaseActivity mContext, int rootView) {
        this.mContext = mContext;
        this.rootView = rootView;
        View view = View.inflate(mContext, R.layout.item_pop_order_cancel, null);
        tv_yes = view.findViewById(R.id.tv_yes);
        tv_no = view.findViewById(R.id.tv_no);

        // Five sixths of the display width in int arithmetic, for example 1080 px → 900 px.
        window = new PopupWindow(view, mContext.getWindowManager().getDefaultDisplay().getWidth() * 5 / 6, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        // A non-null background is set so that the outside-touch dismissal enabled below takes
        // effect.
        window.setBackgroundDrawable(new ColorDrawable());
        window.setAnimationStyle(R.style.pop_anim_kf_map);
        window.setOutsideTouchable(true);
    }

    public PopupWindow onStart() {
        Tools.closeJp(mContext);
        View view = View.inflate(mContext, rootView, null);
        backgroundAlpha(0.5f);
        // The inflated rootView layout serves only as the anchor argument; the popup is centered
        // with no offset.
        window.showAtLocation(view, Gravity.CENTER, 0, 0);
        window.setOnDismissListener(new PopupWindow.OnDismissListener(){
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        tv_no.setOnClickListener(this);
        tv_yes.setOnClickListener(this);
        return window;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_no:
                window.dismiss();

                break;
            case R.id.tv_yes:
                window.dismiss();
                // EventBus routes events by their class, so this reaches only subscribers that
                // take a String and compare its text, not EventMsg handlers.
                EventBus.getDefault().post("orderCancel");
                break;
        }
    }

    private void backgroundAlpha(float bgAlpha){
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }
}
