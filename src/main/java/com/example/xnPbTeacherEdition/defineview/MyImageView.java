/*
 * Draws the ImageView's normal content, then overlays green corner brackets made of two 18dp lines
 * meeting at each of the four corners. Lengths and stroke width are given in dp and converted to
 * pixels through the display metrics of the context saved by either constructor.
 */
package com.example.xnPbTeacherEdition.defineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

public class MyImageView extends ImageView {
    private Context context;
    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MyImageView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int x = getWidth();
        int y = getHeight();
        // A new Paint is built on every draw. The 5dp stroke is centered on each line, so along
        // the view's edges only the inner half of its width falls inside the view.
        Paint paint = new Paint();
        paint.setColor(Color.rgb(9, 187, 7));
        paint.setAntiAlias(true);
        paint.setStrokeWidth(dpToPx(5));
        canvas.drawLine(0, 0, 0, dpToPx(18), paint);// 小矩形
        canvas.drawLine(0, 0, dpToPx(18), 0, paint);// 小矩形
        canvas.drawLine(0, y - dpToPx(18), 0, y, paint);// 小矩形
        canvas.drawLine(0, y, dpToPx(18), y, paint);// 小矩形
        // The right and bottom brackets are drawn at x = getWidth() and y = getHeight(), so each
        // pair of lines ends exactly on that far corner.
        canvas.drawLine(x - dpToPx(18), 0, x, 0, paint);// 小矩形
        canvas.drawLine(x, 0, x, dpToPx(18), paint);// 小矩形

        canvas.drawLine(x, y-dpToPx(18), x, y, paint);// 小矩形
        canvas.drawLine(x-dpToPx(18), y, x, y, paint);// 小矩形
    }

    /**
     * 将dp转换为与之相等的px
     */
    public int dp2px(float dp){
        // Multiplies dp by the display density and truncates to int; at density 2.0, dp2px(18)
        // gives 36 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public int dpToPx(float dpValue){
        return dp2px(dpValue);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
