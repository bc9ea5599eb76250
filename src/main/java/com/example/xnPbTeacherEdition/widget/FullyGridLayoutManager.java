package com.example.xnPbTeacherEdition.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A grid that measures all its rows, for a RecyclerView inside a scrolling page. GridLayoutManager
 * auto-measures, so a wrap_content RecyclerView takes the height of every row.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
