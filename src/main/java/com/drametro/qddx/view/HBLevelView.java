/*
 * Draws a level bar whose fill comes from a ratio kept in a volatile field, with the rounded
 * percentage in its centre. resetLevelProgress may run off the UI thread: it writes the ratio and
 * calls postInvalidate, and onDraw reads the ratio on the UI thread.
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
 * A level bar: a rounded track filled by (current - min) / (max - min), with the percentage
 * written in its middle. resetLevelProgress may be called from any thread.
 */
public class HBLevelView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private volatile float ratio;

    public HBLevelView(Context context) {
        this(context, null);
    }

    public HBLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void resetLevelProgress(float min, float max, float current) {
        // Clamped to 0..1, and 0 when max is not above min; e.g. 0, 10 and 2.5 give 0.25.
        ratio = max > min ? Math.max(0, Math.min(1, (current - min) / (max - min))) : 0;
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float dp = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (200 * dp), widthMeasureSpec), resolveSize((int) (20 * dp), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2f;
        rect.set(0, 0, w, h);
        paint.setColor(0xFFE5E5E5);
        canvas.drawRoundRect(rect, r, r, paint);
        // The fill is never narrower than the bar is tall, so its round ends fit; at 200 by 20,
        // ratio 0.05 gives 10, which is raised to 20.
        rect.right = Math.max(h, w * ratio);
        paint.setColor(0xFFF77700);
        if (ratio > 0) canvas.drawRoundRect(rect, r, r, paint);
        // The text sits at the centre, so its colour changes once the fill passes it.
        paint.setColor(ratio > 0.5f ? Color.WHITE : Color.DKGRAY);
        paint.setTextSize(h * 0.6f);
        // Shifting the baseline by half of descent plus ascent centres the glyphs vertically on
        // the bar.
        canvas.drawText(Math.round(ratio * 100) + "%", w / 2f, r - (paint.descent() + paint.ascent()) / 2f, paint);
    }
}
