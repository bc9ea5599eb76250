/*
 * Presents a bottom wheel picker of comment categories and posts the chosen category object
 * itself, not just its name, as an EventMsg tagged "commentCateT" on the default EventBus. The
 * constructor copies each bean's name into a parallel string list for the wheel, so a wheel
 * position is also an index into listBean. onStart dims the window, shows the popup and registers
 * the selection, item-click and confirm handlers, which all share selIndex.
 */
package com.example.xnPbTeacherEdition.popup;

import android.app.ActionBar;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.TCommentCateRoot;
import com.example.xnPbTeacherEdition.utils.EventMsg;
import com.example.xnPbTeacherEdition.utils.Tools;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PopupTCommentCate implements View.OnClickListener {
    private PopupWindow w;
    private BaseActivity context;
    private WheelView wv_1;
    private TextView tv_yes;
    private int rootView;
    private List<String> list;
    /**
     * These are the source beans, and list holds their names in the same order. For example, beans
     * [A, B] give names [A.getName(), B.getName()] at positions 0 and 1.
     */
    private List<TCommentCateRoot.DataBean> listBean;
    /**
     * Only the wheel selection listener updates this, and it starts at 0. Confirming without
     * scrolling therefore posts the first bean, and listBean must be non-empty by then.
     */
    private int selIndex;

    public PopupTCommentCate(BaseActivity context, int rootView, List<TCommentCateRoot.DataBean> listBean) {
        this.context = context;
        this.rootView = rootView;
        this.listBean = listBean;
        list = new ArrayList<>();
        View view = View.inflate(context, R.layout.item_pop_region, null);
        // The names are copied once, in order, so changes made to listBean after construction do
        // not reach the wheel's string list.
        for (int j = 0; j < listBean.size(); j++) {
            list.add(listBean.get(j).getName());
        }
        wv_1 = view.findViewById(R.id.wv_1);
        tv_yes = view.findViewById(R.id.tv_yes);
        wv_1.setWheelClickable(true);
        wv_1.setWheelSize(5);
        wv_1.setWheelAdapter(new ArrayWheelAdapter(context));
        wv_1.setSkin(WheelView.Skin.Holo);
        wv_1.setWheelData(list);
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
                selIndex = position;
            }
        });
        wv_1.setOnWheelItemClickListener(new WheelView.OnWheelItemClickListener() {
            @Override
            public void onItemClick(int position, Object o) {
                w.dismiss();
                // As with the confirm button, the bean posted is chosen by selIndex, not by the
                // clicked position argument.
                EventBus.getDefault().post(new EventMsg("commentCateT", listBean.get(selIndex)));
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
                EventBus.getDefault().post(new EventMsg("commentCateT", listBean.get(selIndex)));
                break;
        }
    }
}
