/*
 * Confirms deleting a comment in a centered popup and posts the string "tCommentDelete" to the
 * default EventBus when yes is tapped. The prompt comes unchanged from item_pop_delete_comment,
 * since only the two buttons are looked up. onStart, required after construction, dims the
 * activity window, shows the popup and attaches the handlers. The dismiss listener restores
 * opacity.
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

public class PopupDeleteComment implements View.OnClickListener {

    private PopupWindow w;
    private TextView tv_no;
    private TextView tv_yes;
    private BaseActivity mContext;
    private int rootView;

    public PopupDeleteComment(BaseActivity ctx, int rootView) {
        this.mContext = ctx;
        this.rootView = rootView;

        View view = View.inflate(mContext, R.layout.item_pop_delete_comment, null);

        tv_yes = view.findViewById(R.id.tv_yes);
        tv_no = view.findViewById(R.id.tv_no);
        // Width is five sixths of the display in integers, e.g. 1200 * 5 / 6 = 1000; the height
        // wraps the layout.
        w = new PopupWindow(view, ctx.getWindowManager().getDefaultDisplay().getWidth() * 5 / 6, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 点击其他地方消失
        w.setFocusable(true);
        // 设置背景
        w.setBackgroundDrawable(new ColorDrawable());
        w.setAnimationStyle(R.style.pop_anim_kf_map);
        w.setOutsideTouchable(true);

    }

    public PopupWindow onStart() {

        // Called on the activity before anything is dimmed or shown.
        Tools.closeJp(mContext);

        View view = View.inflate(mContext, rootView, null);

        backgroundAlpha(0.5f);
        // Placed at the screen center with zero x and y offsets.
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
                // The no button posts nothing; the yes button posts after the popup is dismissed.
                w.dismiss();
                //  老师评论删除
                EventBus.getDefault().post("tCommentDelete");
                break;

        }

    }

    /**
     * 0.5 makes the activity window half transparent behind the popup, and 1 makes it fully
     * opaque.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams attributes = mContext.getWindow().getAttributes();
        attributes.alpha = bgAlpha;
        mContext.getWindow().setAttributes(attributes);
    }
}
