/*
 * Confirms deletion of an image through a centered popup, posting the string "tImgsDelete" to the
 * default EventBus when yes is tapped. The popup is built once in the constructor from
 * item_pop_delete_comment, with its prompt replaced. Each onStart call dims the activity window,
 * shows the popup and attaches the handlers. Dismissal by either button or by a touch outside
 * triggers the listener that restores opacity.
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

public class PopupDeleteClassImgs implements View.OnClickListener {

    private PopupWindow w;
    private TextView tv_no;
    private TextView tv_yes;
    private TextView tv_delete;
    private BaseActivity mContext;
    private int rootView;

    public PopupDeleteClassImgs(BaseActivity ctx, int rootView) {
        this.mContext = ctx;
        this.rootView = rootView;

        View view = View.inflate(mContext, R.layout.item_pop_delete_comment, null);

        tv_delete = view.findViewById(R.id.tv_delete);
        tv_yes = view.findViewById(R.id.tv_yes);
        tv_no = view.findViewById(R.id.tv_no);
        tv_delete.setText("你确定要删除这个图片吗？");
        // Width is display width * 5 / 6 in integer math, so 1440 gives 1200; the height wraps the
        // content.
        w = new PopupWindow(view, ctx.getWindowManager().getDefaultDisplay().getWidth() * 5 / 6, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 点击其他地方消失
        w.setFocusable(true);
        // 设置背景
        w.setBackgroundDrawable(new ColorDrawable());
        w.setAnimationStyle(R.style.pop_anim_kf_map);
        // A tap outside closes the popup without posting anything, the same outcome as the no
        // button.
        w.setOutsideTouchable(true);

    }

    public PopupWindow onStart() {

        Tools.closeJp(mContext);

        // The inflated view serves only as the argument showAtLocation needs.
        View view = View.inflate(mContext, rootView, null);

        backgroundAlpha(0.5f);
        w.showAtLocation(view, Gravity.CENTER, 0, 0);
        // 当弹窗消失时背景恢复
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
            case R.id.tv_no:
                w.dismiss();
                break;
            case R.id.tv_yes:
                // The event is posted after dismiss has been called.
                w.dismiss();
                //班级图片删除
                EventBus.getDefault().post("tImgsDelete");
                break;

        }

    }

    /**
     * Sets the activity window's alpha through a get, modify and set round trip; the popup's own
     * window is a separate window and is not changed.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams attributes = mContext.getWindow().getAttributes();
        attributes.alpha = bgAlpha;
        mContext.getWindow().setAttributes(attributes);
    }
}
