/*
 * Draws an ImageView's picture inside a circle, with an optional ring around it. onDraw clips to a
 * circle made smaller by the border width, lets ImageView paint, then strokes the border in the
 * band left outside the clip. The setters change the shared paint and width and call invalidate,
 * so the next draw uses the new values.
 */
package com.drametro.itravel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its picture clipped to a circle, with an optional ring of the border
 * colour around it. The border width is in pixels and is 0 (no ring) until set.
 */
public class CircularImageView extends ImageView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private int borderWidth;

    public CircularImageView(Context context) {
        this(context, null);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The circle fits the shorter side; for example, a 100×80 view gets radius 40 centred at
        // (50, 40).
        float radius = Math.min(cx, cy);
        clipPath.reset();
        // Subtracting borderWidth keeps the picture out of the ring; with width 4 in the example,
        // the picture radius is 36.
        clipPath.addCircle(cx, cy, radius - borderWidth, Path.Direction.CW);
        // save and restore limit the clip to the picture, so the ring drawn after restore is not
        // cut off.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        if (borderWidth > 0) {
            // A stroke is centred on its path, so a radius of 40 − 2 puts the ring between 36 and
            // 40 in the example, just outside the picture.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }
}
