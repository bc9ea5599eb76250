/*
 * Shows a centred yes/no popup with a fixed return-request question and, on yes, posts the string
 * event "goodRefundConfirm" to the default EventBus. The constructor builds and configures the
 * window. onStart dims the activity window, shows the popup and wires both buttons, and the
 * dismiss listener undoes the dimming. The refund itself is left to whichever subscriber handles
 * that string.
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

public class PopupOrderRefund implements View.OnClickListener {
    private PopupWindow w;
    private BaseActivity mContext;
    private int rootView;
    private TextView tv_delete;
    private TextView tv_yes;
    private TextView tv_no;

    public PopupOrderRefund(BaseActivity context, int rootView) {
        this.mContext = context;
        this.rootView = rootView;
        View view = View.inflate(mContext, R.layout.item_pop_delete, null);
        tv_yes = view.findViewById(R.id.tv_yes);
        tv_no = view.findViewById(R.id.tv_no);
        tv_delete = view.findViewById(R.id.tv_delete);
        tv_delete.setText("您确定要申请退货么?");
        // On a display 720 pixels wide this gives 720 * 5 / 6 = 600 pixels. The height wraps the
        // content.
        w = new PopupWindow(view, mContext.getWindowManager().getDefaultDisplay().getWidth() * 5 / 6, ViewGroup.LayoutParams.WRAP_CONTENT);
        w.setFocusable(true);
        w.setBackgroundDrawable(new ColorDrawable());
        w.setAnimationStyle(R.style.pop_anim_kf_map);
        // With the empty background and focus set, a touch outside the popup or the back key
        // dismisses it. That path still runs the dismiss listener that restores the window alpha.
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
                backgroundAlpha(1f);
            }
        });
        tv_no.setOnClickListener(this);
        tv_yes.setOnClickListener(this);
        return w;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // No posts nothing. Its only effect is the dismissal, which restores opacity through
            // the listener set in onStart.
            case R.id.tv_no:
                w.dismiss();
                break;
            case R.id.tv_yes:
                w.dismiss();
                EventBus.getDefault().post("goodRefundConfirm");
                break;
        }
    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }
}
