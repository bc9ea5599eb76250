/*
 * Presents a bottom-anchored wheel picker over a list of strings and reports the chosen string on
 * the default EventBus, wrapped in an EventMsg whose tag depends on the flag given at
 * construction. The wheel's selection listener keeps selIndex current. Both a tap on a wheel item
 * and the confirm button dismiss the popup and post list.get(selIndex). onStart must be called to
 * dim the window, show the popup and register these listeners.
 */
package com.example.xnPbTeacherEdition.popup;

import android.app.ActionBar;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.utils.EventMsg;
import com.example.xnPbTeacherEdition.utils.Tools;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PopupRegion implements View.OnClickListener {
    private PopupWindow w;
    private BaseActivity context;
    private WheelView wv_1;
    private TextView tv_yes;
    private int rootView;
    private List<String> list;
    /**
     * This is the wheel position last reported as selected, and it starts at 0. Confirming without
     * scrolling therefore reports the first entry, and the list must not be empty by the time a
     * post happens.
     */
    private int selIndex;
    /**
     * The flag picks the event tag: "1" to "3" give "region1" to "region3", "4" gives
     * "regionScroll", "5" gives "regionGrade" and "6" gives "regionClass". Any other value
     * dismisses the popup without posting.
     */
    private String flag;

    public PopupRegion(BaseActivity context, int rootView, List<String> list, String flag) {
        this.context = context;
        this.rootView = rootView;
        this.flag = flag;
        this.list = list;
        View view = View.inflate(context, R.layout.item_pop_region, null);
        wv_1 = view.findViewById(R.id.wv_1);
        tv_yes = view.findViewById(R.id.tv_yes);
        wv_1.setWheelClickable(true);
        wv_1.setWheelSize(5);
        wv_1.setWheelAdapter(new ArrayWheelAdapter(context));
        wv_1.setSkin(WheelView.Skin.Holo);
        // Posts read from this.list, so a wheel position is used directly as an index into it.
        wv_1.setWheelData(list);
        // The popup is full screen width and content height. Shown with Gravity.BOTTOM in onStart,
        // it sits along the bottom edge.
        w = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        w.setFocusable(true);
        w.setBackgroundDrawable(new ColorDrawable());
        w.setAnimationStyle(R.style.pop_anim_chose_map);
        w.setOutsideTouchable(true);
    }

    public PopupWindow onStart() {
        Tools.closeJp(context);
        View rootview = View.inflate(context, rootView, null);
        backgroundAlpha(0.5f);
        tv_yes.setOnClickListener(this);
        w.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
        w.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        wv_1.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                Log.e("onSelected", "selectedIndex--------" + position);
                // Only this callback changes selIndex. Item clicks leave it as it is.
                selIndex = position;
            }
        });
        wv_1.setOnWheelItemClickListener(new WheelView.OnWheelItemClickListener() {
            @Override
            public void onItemClick(int position, Object o) {
                Log.e("onSelected", "setOnWheelItemClickListener--------" + position);
                // The popup is dismissed first, then the entry at selIndex is posted rather than
                // the one at position. The value sent is whatever the selection listener last
                // recorded.
                w.dismiss();
                if (flag.equals("1")) {
                    EventBus.getDefault().post(new EventMsg("region1", list.get(selIndex)));
                } else if (flag.equals("2")) {
                    EventBus.getDefault().post(new EventMsg("region2", list.get(selIndex)));
                } else if (flag.equals("3")) {
                    EventBus.getDefault().post(new EventMsg("region3", list.get(selIndex)));
                } else if (flag.equals("4")) {
                    EventBus.getDefault().post(new EventMsg("regionScroll", list.get(selIndex)));
                } else if (flag.equals("5")) {
                    EventBus.getDefault().post(new EventMsg("regionGrade", list.get(selIndex)));
                } else if (flag.equals("6")) {
                    EventBus.getDefault().post(new EventMsg("regionClass", list.get(selIndex)));
                }
            }
        });
        return w;

    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_yes:
                w.dismiss();
                // This uses the same flag-to-tag mapping as the wheel item click, so the button
                // and a tap on an item report the same way.
                if (flag.equals("1")) {
                    EventBus.getDefault().post(new EventMsg("region1", list.get(selIndex)));
                } else if (flag.equals("2")) {
                    EventBus.getDefault().post(new EventMsg("region2", list.get(selIndex)));
                } else if (flag.equals("3")) {
                    EventBus.getDefault().post(new EventMsg("region3", list.get(selIndex)));
                } else if (flag.equals("4")) {
                    EventBus.getDefault().post(new EventMsg("regionScroll", list.get(selIndex)));
                } else if (flag.equals("5")) {
                    EventBus.getDefault().post(new EventMsg("regionGrade", list.get(selIndex)));
                } else if (flag.equals("6")) {
                    EventBus.getDefault().post(new EventMsg("regionClass", list.get(selIndex)));
                }
                break;
        }
    }
}
