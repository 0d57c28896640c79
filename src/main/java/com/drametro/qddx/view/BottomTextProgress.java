/*
 * Draws a fixed-height bar filled up to the last value given to resetLevelProgress, with that
 * value as text under the end of the fill. resetLevelProgress stores a clamped ratio and the
 * formatted text, then asks for a redraw. onMeasure sizes the view for the bar plus one line of
 * text, and onDraw paints the track, the fill and the label from that stored state.
 */
package com.drametro.qddx.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The safety-index bar: a thin rounded track filled up to the current value, with the value
 * written below the end of the fill.
 */
public class BottomTextProgress extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float ratio;
    private String text = "";

    public BottomTextProgress(Context context) {
        this(context, null);
    }

    public BottomTextProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void resetLevelProgress(int min, int max, float current) {
        // Clamped to 0..1, and 0 when max is not above min; e.g. min 0, max 100 and current 150
        // give 1.
        ratio = max > min ? Math.max(0, Math.min(1, (current - min) / (max - min))) : 0;
        // A whole value prints without decimals: 3.0 shows "3", 3.5 shows "3.5".
        text = current == (int) current ? String.valueOf((int) current) : String.valueOf(current);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float dp = getResources().getDisplayMetrics().density;
        // Room for the 8 dp bar, a 4 dp gap and one line of text.
        int height = (int) (8 * dp + paint.getFontSpacing() + 4 * dp);
        setMeasuredDimension(resolveSize((int) (200 * dp), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float dp = getResources().getDisplayMetrics().density;
        float w = getWidth(), bar = 8 * dp, r = bar / 2f;
        rect.set(0, 0, w, bar);
        paint.setColor(0xFFE5E5E5);
        canvas.drawRoundRect(rect, r, r, paint);
        rect.right = w * ratio;
        paint.setColor(0xFFF77700);
        if (ratio > 0) canvas.drawRoundRect(rect, r, r, paint);
        // the value under the end of the fill, kept inside the view
        float textWidth = paint.measureText(text);
        // E.g. width 200 and text 20 wide: ratio 0.9 puts the left edge at 170, while ratio 1
        // would give 190 and is held to 180.
        float x = Math.max(0, Math.min(w - textWidth, w * ratio - textWidth / 2f));
        paint.setColor(Color.DKGRAY);
        // ascent is negative, so subtracting it drops the baseline one text height below the gap.
        canvas.drawText(text, x, bar + 4 * dp - paint.ascent(), paint);
    }
}
