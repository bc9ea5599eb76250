// Stand-in for liyi ImageViewer 2.x (not served): the full-screen image preview layer. It starts hidden; while it
// shows, the back key closes it.
package com.liyi.viewer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

public class ImageViewer extends FrameLayout {
    public ImageViewer(Context context) {
        this(context, null);
    }

    public ImageViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(INVISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && getVisibility() == VISIBLE) {
            setVisibility(INVISIBLE);
            return true;
        }
        return false;
    }
}
