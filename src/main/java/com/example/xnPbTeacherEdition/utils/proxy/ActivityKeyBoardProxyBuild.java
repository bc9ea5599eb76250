package com.example.xnPbTeacherEdition.utils.proxy;

import android.app.Activity;
import android.view.View;

/**
 * Builder of ActivityKeyBoardProxy.
 */
public class ActivityKeyBoardProxyBuild {

    private Activity activity;
    private int[] editViewIds;
    private View[] filterViews;
    private ActivityKeyBoardProxy.OnHideInputForceListener listener;

    public ActivityKeyBoardProxyBuild withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * Ids of the edit fields whose keyboard a touch outside hides.
     */
    public ActivityKeyBoardProxyBuild withHideSoftByEditViewIds(int[] ids) {
        this.editViewIds = ids;
        return this;
    }

    /**
     * Views a touch inside of which keeps the keyboard.
     */
    public ActivityKeyBoardProxyBuild withFilterViewByIds(View[] views) {
        this.filterViews = views;
        return this;
    }

    public ActivityKeyBoardProxyBuild withOnHideInputForceListener(ActivityKeyBoardProxy.OnHideInputForceListener listener) {
        this.listener = listener;
        return this;
    }

    public ActivityKeyBoardProxy build() {
        return new ActivityKeyBoardProxy(activity, editViewIds, filterViews, listener);
    }
}
