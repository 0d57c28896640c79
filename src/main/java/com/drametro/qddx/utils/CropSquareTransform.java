/*
 * Glide hands a loaded bitmap to transform and gets back its largest centred square. outWidth and
 * outHeight are not used, so the result's size follows the source.
 */
package com.drametro.qddx.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation: the centred square of the picture.
 */
public class CropSquareTransform extends BitmapTransformation {

    public CropSquareTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        // For a 400×300 picture, size is 300, x is 50 and y is 0, so columns 50 to 349 are kept.
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        return Bitmap.createBitmap(toTransform, x, y, size, size);
    }

    @Override
    public String getId() {
        return getClass().getName();
    }
}
