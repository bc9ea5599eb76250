// Stand-in for Android-PickerView 4.1.9's com.contrarywind.view.WheelView (not served): a drawn wheel of items,
// scrolled and flung by touch, that settles on one centred item.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;
    private List<String> items = new ArrayList<>();
    private OnItemSelectedListener listener;
    private boolean cyclic;
    private boolean alphaGradient;
    private int dividerColor = 0xFFd5d5d5;
    private int textColorCenter = 0xFF2a2a2a;
    private int textColorOut = 0xFFa8a8a8;
    private float lineSpacingMultiplier = 1.6f;
    private int visibleCount = 9;
    private int current;
    private int offset;
    private int lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                moveBy((int) distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastY = 0;
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -100000, 100000);
                invalidate();
                return true;
            }
        });
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        invalidate();
    }

    public void setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
        invalidate();
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        // Used as given here, while the library keeps the multiplier between 1.0 and 4.0;
        // itemHeight only floors the resulting height at 1 pixel.
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        requestLayout();
    }

    public void setAlphaGradient(boolean alphaGradient) {
        this.alphaGradient = alphaGradient;
        invalidate();
    }

    public void setItemsVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount % 2 == 0 ? visibleCount + 1 : visibleCount;
        requestLayout();
    }

    /**
     * Takes a plain list of strings; the library's WheelView has no such method and gets its items
     * through setAdapter with a WheelAdapter.
     */
    public void setItems(List<String> items) {
        this.items = items;
        current = Math.max(0, Math.min(current, items.size() - 1));
        offset = 0;
        invalidate();
    }

    public void setCurrentItem(int index) {
        current = Math.max(0, Math.min(index, items.size() - 1));
        offset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return current;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private int itemHeight() {
        return Math.max(1, (int) (paint.getTextSize() * lineSpacingMultiplier));
    }

    private void moveBy(int dy) {
        int size = items.size();
        if (size == 0) {
            return;
        }
        int old = current, h = itemHeight();
        offset += dy;
        while (offset > h / 2 && (cyclic || current < size - 1)) {
            current = (current + 1) % size;
            offset -= h;
        }
        while (offset < -h / 2 && (cyclic || current > 0)) {
            current = (current - 1 + size) % size;
            offset += h;
        }
        if (!cyclic) {
            offset = current == size - 1 ? Math.min(offset, 0) : offset;
            offset = current == 0 ? Math.max(offset, 0) : offset;
        }
        // Fires each time the centred item changes while dragging or flinging; the library reports
        // the selection once, after scrolling has come to rest.
        if (old != current && listener != null) {
            listener.onItemSelected(current);
        }
        invalidate();
    }

    private void settle() {
        lastY = 0;
        scroller.startScroll(0, 0, 0, -offset, 200);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        getParent().requestDisallowInterceptTouchEvent(true);
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            settle();
        }
        return handled || action == MotionEvent.ACTION_UP;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            moveBy(scroller.getCurrY() - lastY);
            lastY = scroller.getCurrY();
            if (scroller.isFinished() && offset != 0) {
                settle();
            }
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight() * visibleCount, heightMeasureSpec));
    }

    /**
     * Draws the items flat at even steps; the library projects them onto a curved drum and takes
     * its measured height from that curve.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int h = itemHeight(), size = items.size();
        float centerY = getHeight() / 2f, half = visibleCount / 2 + 1;
        paint.setColor(dividerColor);
        paint.setAlpha(255);
        canvas.drawLine(0, centerY - h / 2f, getWidth(), centerY - h / 2f, paint);
        canvas.drawLine(0, centerY + h / 2f, getWidth(), centerY + h / 2f, paint);
        for (int i = (int) -half; i <= half && size > 0; i++) {
            int index = current + i;
            if (cyclic) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = centerY + i * h - offset;
            float distance = Math.abs(y - centerY);
            paint.setColor(distance < h / 2f ? textColorCenter : textColorOut);
            if (alphaGradient) {
                paint.setAlpha((int) (255 * Math.max(0f, 1f - distance / (centerY + h))));
            }
            canvas.drawText(items.get(index), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
