/*
 * Rounds the corners of each bitmap Glide loads. transform paints the source through a bitmap
 * shader into a bitmap of the same size, taken from Glide's pool when one is free. getId gives the
 * key Glide uses to tell results of this transformation apart in its cache.
 */
package com.drametro.itravel.widget.carousel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that rounds the corners of the picture (5dp radius).
 */
public class CornersTransform extends BitmapTransformation {

    private final float radius;

    public CornersTransform(Context context) {
        super(context);
        // 5 dp in pixels; at density 3, for example, the radius is 15 px.
        radius = 5 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) return null;
        // outWidth and outHeight are not used, so the result keeps the source size.
        int w = toTransform.getWidth(), h = toTransform.getHeight();
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        // When the pool has no bitmap of this size and config, a new one is made.
        if (result == null) result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // With CLAMP and a rect equal to the bitmap bounds, the shader maps the source pixel for
        // pixel, and only the corner areas outside the curve are left unpainted.
        new Canvas(result).drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The radius is part of the key, so results made at different screen densities stay
        // separate in the cache.
        return getClass().getName() + radius;
    }
}
