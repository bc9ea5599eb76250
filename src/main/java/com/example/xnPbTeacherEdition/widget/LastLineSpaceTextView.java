package com.example.xnPbTeacherEdition.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that drops the line spacing below its last shown line, so text with extra line
 * spacing ends flush with the views under it.
 */
public class LastLineSpaceTextView extends AppCompatTextView {
    private final Rect lineBounds = new Rect();

    public LastLineSpaceTextView(Context context) {
        super(context);
    }

    public LastLineSpaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Layout layout = getLayout();
        if (layout == null || layout.getLineCount() == 0) {
            return;
        }
        int last = Math.min(layout.getLineCount(), getMaxLines()) - 1;
        int baseline = getLineBounds(last, lineBounds);
        Paint.FontMetricsInt fm = getPaint().getFontMetricsInt();
        // What lies below the glyphs' descent on the last line is the added spacing.
        int extra = lineBounds.bottom - (baseline + fm.descent);
        if (extra > 0) {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() - extra);
        }
    }
}
