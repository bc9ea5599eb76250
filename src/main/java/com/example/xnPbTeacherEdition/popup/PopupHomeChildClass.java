/*
 * Shows a centered single-button notice that tells the user the current student has no class. The
 * constructor inflates the same layout as PopupHomeChild and replaces its message text. onStart
 * dims the host window to half opacity, shows the popup and wires the confirm button. That button
 * only dismisses the popup, and the dismiss listener then restores full opacity. Nothing is posted
 * or stored beyond the window.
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

public class PopupHomeChildClass implements View.OnClickListener{
    private FragmentActivity mContext;
    private PopupWindow popupWindow;
    private int rootView;
    private TextView tv_yes,tv_delete;

    public PopupHomeChildClass(FragmentActivity context, int rootView) {
        mContext = context;
        this.rootView = rootView;

        View view = View.inflate(mContext, R.layout.item_pop_home_child, null);
        tv_yes = (TextView) view.findViewById(R.id.tv_yes);
        tv_delete = (TextView) view.findViewById(R.id.tv_delete);
        // This text override is the only setup that differs from PopupHomeChild, which inflates
        // the same item_pop_home_child layout.
        tv_delete.setText("当前学生暂无班级，请联系学生班主任");

        // Five sixths of the display width, so 1080 px gives 900; the height wraps the content.
        popupWindow = new PopupWindow(view, mContext.getWindowManager().getDefaultDisplay().getWidth() * 5 / 6, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable();
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.pop_anim_kf_map);
        popupWindow.setOutsideTouchable(true);
    }

    public PopupWindow onStart() {
        Tools.closeJp(mContext);
        // Inflated only as the parent view for showAtLocation, from the layout id given to the
        // constructor.
        View rootView = View.inflate(this.mContext, this.rootView, null);
        backgroundAlpha(0.5f);
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        // Registered on each onStart call; a new call replaces the existing listener.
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
     * onStart passes 0.5 to dim the host window while the popup is open, and the dismiss listener
     * passes 1 to restore it.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }
}
