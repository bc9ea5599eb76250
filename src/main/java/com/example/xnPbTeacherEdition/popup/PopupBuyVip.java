/*
 * Shows a centered popup built from the delete-dialog layout, with its title made visible and the
 * confirm and message texts replaced. The cancel button only closes it. The confirm button closes
 * it and posts an EventMsg tagged "popBuyVip" on the default EventBus for whatever subscriber
 * handles that tag. The constructor builds the PopupWindow once, and onStart shows it, dims the
 * host activity's window and wires the two buttons.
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
import com.example.xnPbTeacherEdition.utils.EventMsg;
import com.example.xnPbTeacherEdition.utils.Tools;

import org.greenrobot.eventbus.EventBus;

public class PopupBuyVip implements View.OnClickListener{
    private PopupWindow window;
    private BaseActivity mContext;
    /**
     * A layout resource id, not a view: onStart inflates it afresh on every call only to pass it
     * to showAtLocation.
     */
    private int rootView;

    private TextView tv_no,tv_yes,tv_title,tv_delete;

    public PopupBuyVip(BaseActivity mContext,int rootView) {
        this.mContext = mContext;
        this.rootView = rootView;
        View view = View.inflate(mContext, R.layout.item_pop_delete, null);
        tv_title = view.findViewById(R.id.tv_title);
        tv_yes = view.findViewById(R.id.tv_yes);
        tv_no = view.findViewById(R.id.tv_no);
        tv_delete = view.findViewById(R.id.tv_delete);
        tv_title.setVisibility(View.VISIBLE);
        tv_yes.setText("去开通");
        tv_delete.setText("你还不是会员，马上去开通");

        // The width is five sixths of the display width, multiplied before dividing in int
        // arithmetic, so 1080 px gives 5400 / 6 = 900 px.
        window = new PopupWindow(view, mContext.getWindowManager().getDefaultDisplay().getWidth() * 5 / 6, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable());
        window.setAnimationStyle(R.style.pop_anim_kf_map);
        window.setOutsideTouchable(true);
    }

    public PopupWindow onStart() {
        Tools.closeJp(mContext);
        View view = View.inflate(mContext, rootView, null);
        backgroundAlpha(0.5f);
        window.showAtLocation(view, Gravity.CENTER, 0, 0);
        // Restores full opacity however the popup closes: either button, an outside touch or the
        // back key.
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
                // Dismissing first lets the dismiss listener restore the window alpha before
                // subscribers react to the event.
                window.dismiss();
                EventBus.getDefault().post(new EventMsg("popBuyVip", ""));
                break;
        }
    }

    private void backgroundAlpha(float bgAlpha){
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }
}
