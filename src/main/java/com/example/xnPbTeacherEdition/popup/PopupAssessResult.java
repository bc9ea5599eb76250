/*
 * Centered popup with two choices. It closes itself and posts the choice as a String event,
 * "resultDraw" or "resultOther", on the default EventBus for subscribers. onStart hides the
 * keyboard, dims the activity, shows the window and attaches the click handlers, and the dismiss
 * listener undoes the dimming.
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

public class PopupAssessResult implements View.OnClickListener {
    private BaseActivity mContext;
    private PopupWindow popupWindow;
    private int rootView;

    private TextView tv_result_draw;
    private TextView tv_result_other;

    public PopupAssessResult(BaseActivity context, int rootView) {
        this.mContext = context;
        this.rootView = rootView;

        View view = View.inflate(mContext, R.layout.item_pop_assess_result, null);

        tv_result_draw = (TextView) view.findViewById(R.id.tv_result_draw);
        tv_result_other = (TextView) view.findViewById(R.id.tv_result_other);

        // Width is five sixths of the display width, multiplied before integer division, e.g. 1080
        // px gives 900.
        popupWindow = new PopupWindow(view, mContext.getWindowManager().getDefaultDisplay().getWidth() * 5 / 6, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.pop_anim_kf_map);
        popupWindow.setOutsideTouchable(true);
    }

    public PopupWindow onStart() {
        Tools.closeJp(mContext);//强制隐藏输入法
        View rootView_t = View.inflate(mContext, rootView, null);
        backgroundAlpha(0.5f);
        popupWindow.showAtLocation(rootView_t, Gravity.CENTER, 0, 0);
        //关闭时恢复背景透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // 设置事件监听
        tv_result_draw.setOnClickListener(this);
        tv_result_other.setOnClickListener(this);
        return popupWindow;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each branch dismisses first, which also restores the background alpha through the
            // dismiss listener, then posts its String event to the default EventBus instance.
            case R.id.tv_result_draw:
                popupWindow.dismiss();
                EventBus.getDefault().post("resultDraw");
                break;
            case R.id.tv_result_other:
                popupWindow.dismiss();
                EventBus.getDefault().post("resultOther");
                break;
        }
    }

    /**
     * Sets the activity window alpha: 0.5 dims it while the popup is open, and 1 restores it.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

}
