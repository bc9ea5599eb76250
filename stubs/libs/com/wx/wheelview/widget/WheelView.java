// Stand-in for wx WheelView 1.3.x (not served): a ListView that shows wheelSize rows, snaps the scrolled rows
// so one sits in the middle slot, reports that row as selected and reports row clicks.
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.List;

public class WheelView<T> extends ListView {
    public enum Skin {
        Common, Holo, None
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    public interface OnWheelItemClickListener<T> {
        void onItemClick(int position, T t);
    }

    private final Paint dividerPaint = new Paint();
    private final int itemHeight;
    private int wheelSize = 3;
    private int selection;
    private Skin skin = Skin.None;
    private List<T> data;
    private ArrayWheelAdapter<T> adapter;
    private OnWheelItemSelectedListener<T> selectedListener;
    private OnWheelItemClickListener<T> clickListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) (45 * getResources().getDisplayMetrics().density + 0.5f);
        dividerPaint.setColor(0xFF83cde6);
        dividerPaint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setClipToPadding(false);
        setWheelSize(wheelSize);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && getChildCount() > 0) {
                    int scrolled = getFirstVisiblePosition() * itemHeight - (getChildAt(0).getTop() - getPaddingTop());
                    int target = Math.round(scrolled / (float) itemHeight);
                    int delta = target * itemHeight - scrolled;
                    if (delta != 0) {
                        smoothScrollBy(delta, 100);
                    } else {
                        select(target);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                markCenter();
            }
        });
    }

    public void setWheelAdapter(ArrayWheelAdapter<T> adapter) {
        this.adapter = adapter;
        setAdapter(adapter);
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
        invalidate();
    }

    public void setWheelSize(int wheelSize) {
        this.wheelSize = wheelSize;
        int pad = itemHeight * (wheelSize / 2);
        setPadding(0, pad, 0, pad);
        requestLayout();
    }

    public void setWheelClickable(boolean clickable) {
        setOnItemClickListener(!clickable ? null : new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                smoothScrollBy((position - selection) * itemHeight, 200);
                if (clickListener != null) {
                    clickListener.onItemClick(position, data.get(position));
                }
            }
        });
    }

    public void setWheelData(List<T> data) {
        this.data = data;
        adapter.setData(data);
        selection = 0;
        setSelectionFromTop(0, getPaddingTop());
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        selectedListener = listener;
    }

    public void setOnWheelItemClickListener(OnWheelItemClickListener<T> listener) {
        clickListener = listener;
    }

    private void select(int position) {
        if (data == null || position < 0 || position >= data.size() || position == selection) {
            return;
        }
        selection = position;
        if (selectedListener != null) {
            selectedListener.onItemSelected(position, data.get(position));
        }
    }

    private void markCenter() {
        int center = getPaddingTop() + itemHeight / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                boolean centered = child.getTop() <= center && child.getBottom() > center;
                ((TextView) child).setTextColor(centered ? 0xFF333333 : 0xFF999999);
                ((TextView) child).setTypeface(centered ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * wheelSize, MeasureSpec.EXACTLY));
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        markCenter();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Only Holo draws anything here, so Skin.Common looks the same as None in this stub,
        // unlike the library, where the Common skin gets its own drawn background.
        if (skin == Skin.Holo) {
            int top = getPaddingTop();
            canvas.drawLine(0, top, getWidth(), top, dividerPaint);
            canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, dividerPaint);
        }
    }
}
