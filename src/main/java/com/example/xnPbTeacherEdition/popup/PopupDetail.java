/*
 * Shows a popup at the bottom of the screen that lists ParamRoot entries in a vertical
 * RecyclerView. When the list is empty it shows an empty-state text instead. The constructor
 * decides the empty text's visibility once from the list size and sizes the window to full width
 * and three fifths of the display height. onStart dims the host window, shows the popup, wires the
 * close icon and attaches a new MyRlDetailAdapter over the same list. The dismiss listener
 * restores full opacity however the popup is closed.
 */
package com.example.xnPbTeacherEdition.popup;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyRlDetailAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.ParamRoot;
import com.example.xnPbTeacherEdition.utils.Tools;

import java.util.List;

public class PopupDetail implements View.OnClickListener {
    private BaseActivity mContext;
    private PopupWindow popupWindow;
    private int rootView;
    private ImageView iv_close;
    private RecyclerView rl;
    /**
     * The list is stored by reference, not copied, so the adapter created in onStart reads this
     * same list object.
     */
    private List<ParamRoot> param;
    private TextView tvEmpty;
    public PopupDetail(BaseActivity context, int rootView, List<ParamRoot> param) {
        mContext = context;
        this.rootView = rootView;
        this.param=param;

        View view = View.inflate(mContext, R.layout.item_pop_detail, null);

        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        rl = (RecyclerView) view.findViewById(R.id.rl);
        tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        // Checked only here: a list of size 0 shows the empty text and any entry hides it. Later
        // changes to the list do not update this.
        tvEmpty.setVisibility(param.size()>0?View.GONE:View.VISIBLE);
        LinearLayoutManager mgr = new LinearLayoutManager(context);
        mgr.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(mgr);

        // Full width, and a height of three fifths of the display height, so 1920 px gives 1152.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, mContext.getWindowManager().getDefaultDisplay().getHeight() * 3 / 5);

        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable();
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.pop_anim_chose_map);
        popupWindow.setOutsideTouchable(true);
    }

    public PopupWindow onStart() {
        Tools.closeJp(mContext);
        View rootView = View.inflate(this.mContext, this.rootView, null);
        backgroundAlpha(0.5f);
        // Anchored to the bottom edge, which matches the bottom-sheet style animation set in the
        // constructor.
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        iv_close.setOnClickListener(this);
        // A new adapter is attached on every onStart call, so showing the popup again rebuilds the
        // rows from the current list contents.
        rl.setAdapter(new MyRlDetailAdapter(mContext,param));
        return popupWindow;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }
}
