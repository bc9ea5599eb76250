// Stand-in for moos Material-ProgressView (not served): a horizontal bar that animates its progress (0-100)
// from the start value to the end value.
package com.moos.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class HorizontalProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int progressColor;
    private float startProgress;
    private float endProgress = 60;
    private float progress;

    public HorizontalProgressView(Context context) {
        this(context, null);
    }

    /**
     * The attributes are only handed to View in this stub, so the library's own XML attributes
     * (colours, start and end progress, animation length) have no effect here, unlike the library,
     * which reads them.
     */
    public HorizontalProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true);
        progressColor = value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT
                ? value.data : 0xFFFF8812;
    }

    public void setStartProgress(float startProgress) {
        this.startProgress = startProgress;
        this.progress = startProgress;
        invalidate();
    }

    public void setEndProgress(float endProgress) {
        this.endProgress = endProgress;
    }

    public void startProgressAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(startProgress, endProgress);
        animator.setDuration(1200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        paint.setColor(0xFFE5E5E5);
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(progressColor);
        rect.right = getWidth() * Math.max(0, Math.min(100, progress)) / 100f;
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
