/*
 * Shows a centred confirmation popup that displays the given phone number and, on confirm, posts
 * the string event "mineContact" to the default EventBus. The constructor inflates the layout,
 * fills in the text and configures the PopupWindow. onStart dims the host activity window, shows
 * the popup and attaches the button listeners, so the buttons respond only after onStart has run.
 * However the popup closes, the dismiss listener brings the window back to full opacity.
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

public class PopupMineContact implements View.OnClickListener {
    private PopupWindow w;
    private FragmentActivity mContext;
    private TextView tv_delete;
    private TextView tv_yes;
    private TextView tv_no;
    /**
     * This is a layout resource id, not a view. onStart inflates a new view from it each time and
     * passes that view as the parent for showAtLocation.
     */
    private int rootView;
    private String phone;

    public PopupMineContact(FragmentActivity context, int rootView, String phone) {
        this.mContext = context;
        this.rootView = rootView;
        this.phone = phone;
        View view = View.inflate(mContext, R.layout.item_pop_mine_contact, null);
        tv_delete = view.findViewById(R.id.tv_delete);
        tv_yes = view.findViewById(R.id.tv_yes);
        tv_no = view.findViewById(R.id.tv_no);
        tv_delete.setText(phone);
        // The width is five sixths of the display width in pixels, using integer maths. For
        // example, 1080 gives 5400 / 6 = 900. The height follows the content.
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
                w.dismiss();
                // The payload is a bare string, so subscribers must match this exact text. The
                // phone number shown in the popup is not sent with it.
                EventBus.getDefault().post("mineContact");
                break;
        }
    }

    /**
     * This sets the alpha of the whole activity window: 0.5 makes the content behind the popup
     * half transparent, and 1 restores it. Both onStart and the dismiss listener call it.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }
}
