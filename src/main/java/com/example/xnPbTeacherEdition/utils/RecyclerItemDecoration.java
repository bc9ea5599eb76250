package com.example.xnPbTeacherEdition.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds grid spacing: every item gets itemSpace below it. Items whose position is a multiple of
 * itemNum get no left gap, and all others get itemSpace. With itemNum 3, positions 0, 3 and 6 get
 * left 0, while 1, 2, 4 and 5 get the gap.
 */
public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {

    private int itemSpace;
    /**
     * Must not be 0, because the modulo in getItemOffsets would throw.
     */
    private int itemNum;

    public RecyclerItemDecoration(int space, int num) {
        itemSpace = space;
        itemNum = num;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = itemSpace;
        // While a view is being removed, this can be -1. Since -1 % itemNum is not 0, such a view
        // gets the left gap.
        int position = parent.getChildLayoutPosition(view);
        if (position % itemNum == 0) {
            outRect.left = 0;
        } else {
            outRect.left = itemSpace;
        }
    }
}
