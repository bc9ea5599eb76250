/*
 * Checks each finger-down touch against the focused view and the filter views, and hides the
 * keyboard only when the focused view is one of the listed fields and the touch lands outside
 * both. The listener then receives the event. Instances come from ActivityKeyBoardProxyBuild,
 * which passes its fields straight to the package-private constructor.
 */
package com.example.xnPbTeacherEdition.utils.proxy;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard when the user touches outside the focused edit field. The activity
 * passes every touch to onDispatchTouchEvent. Only the edit fields named by id are handled, and a
 * touch inside one of the filter views keeps the keyboard.
 */
public class ActivityKeyBoardProxy {

    public interface OnHideInputForceListener {
        void onHideInputForce(MotionEvent ev);
    }

    private final Activity activity;
    private final int[] editViewIds;
    private final View[] filterViews;
    private final OnHideInputForceListener listener;

    ActivityKeyBoardProxy(Activity activity, int[] editViewIds, View[] filterViews, OnHideInputForceListener listener) {
        this.activity = activity;
        this.editViewIds = editViewIds;
        this.filterViews = filterViews;
        this.listener = listener;
    }

    public void onDispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN counts, so each gesture is judged once at its start; moves and lifts
        // are ignored.
        if (ev.getAction() != MotionEvent.ACTION_DOWN) {
            return;
        }
        View focus = activity.getCurrentFocus();
        Rect focusRect = new Rect();
        // The keyboard stays open when nothing has focus, when the focused view's id isn't listed,
        // when the touch is in a filter view, or when it is inside the focused field itself. Raw
        // touch coordinates are compared with the global visible rectangles.
        if (focus == null || !isEditView(focus) || isTouchInFilterView(ev)
                || (focus.getGlobalVisibleRect(focusRect)
                        && focusRect.contains((int) ev.getRawX(), (int) ev.getRawY()))) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        if (listener != null) {
            listener.onHideInputForce(ev);
        }
    }

    private boolean isEditView(View view) {
        // A null id array means no view counts as an edit field, so nothing is ever hidden.
        if (editViewIds != null) {
            for (int id : editViewIds) {
                if (view.getId() == id) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isTouchInFilterView(MotionEvent ev) {
        if (filterViews != null) {
            Rect rect = new Rect();
            for (View view : filterViews) {
                // Null entries are skipped. A view with no visible area gets false from
                // getGlobalVisibleRect, so it never counts as touched.
                if (view != null && view.getGlobalVisibleRect(rect)
                        && rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    return true;
                }
            }
        }
        return false;
    }
}
