// Stand-in for CaesarShao MusicSpectrumBar (not served): a row of spectrum bars whose played part (current, 0-100)
// is drawn in each bar's colour and the rest in grey; a negative current shows nothing played.
package com.caesar.musicspectrumbarlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class MusicSpectrumBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] heights = {2, 4, 6, 3, 5, 7, 4, 2, 5, 6, 3, 4, 7, 5, 2, 3, 6, 4, 5, 3};
    private int[] colors;
    private int current = -10;

    public MusicSpectrumBar(Context context) {
        this(context, null);
    }

    public MusicSpectrumBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true);
        int accent = value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT
                ? value.data : 0xFFFF8812;
        colors = new int[heights.length];
        java.util.Arrays.fill(colors, accent);
    }

    public void setDatas(int[] heights, String[] colors) {
        this.heights = heights;
        this.colors = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            this.colors[i] = Color.parseColor(colors[i]);
        }
        invalidate();
    }

    public void setCurrent(int current) {
        this.current = current;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = heights.length, max = 1;
        for (int h : heights) {
            max = Math.max(max, h);
        }
        float slot = getWidth() / (float) n, barWidth = slot * 0.6f, centerY = getHeight() / 2f;
        for (int i = 0; i < n; i++) {
            boolean played = current >= 0 && (i + 1) * 100f / n <= current;
            paint.setColor(played ? colors[Math.min(i, colors.length - 1)] : 0xFFD8D8D8);
            float half = getHeight() / 2f * heights[i] / max;
            float left = i * slot + (slot - barWidth) / 2;
            canvas.drawRoundRect(left, centerY - half, left + barWidth, centerY + half, barWidth / 2, barWidth / 2, paint);
        }
    }
}
