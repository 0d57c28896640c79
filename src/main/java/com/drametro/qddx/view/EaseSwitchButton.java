/*
 * Draws an on/off switch from a single boolean. setSwitch and its two shortcuts store the boolean
 * and redraw, and isSwitchOpen reads it back. What a click does is left to the owner's click
 * listener.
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
 * An on/off switch drawn as a rounded track with a round knob. A click does not flip it: the
 * owner's click listener decides and calls setSwitch, openSwitch or closeSwitch.
 */
public class EaseSwitchButton extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean open;

    public EaseSwitchButton(Context context) {
        this(context, null);
    }

    public EaseSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable from the start, so it takes touches even before a listener is set.
        setClickable(true);
    }

    public boolean isSwitchOpen() {
        return open;
    }

    public void setSwitch(boolean open) {
        this.open = open;
        invalidate();
    }

    public void openSwitch() {
        setSwitch(true);
    }

    public void closeSwitch() {
        setSwitch(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float dp = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * dp), widthMeasureSpec), resolveSize((int) (30 * dp), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The corner radius is half the height, so the track has round ends; the knob is inset by
        // a fifteenth of the height, 2 px at 30 px.
        float w = getWidth(), h = getHeight(), r = h / 2f, pad = h / 15f;
        rect.set(0, 0, w, h);
        paint.setColor(open ? 0xFF4CD964 : 0xFFDDDDDD);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        // The knob's centre sits one radius from the right end when open and one radius from the
        // left end when closed.
        canvas.drawCircle(open ? w - r : r, r, r - pad, paint);
    }
}
