package com.telvetra.imagecompressproject.compresser;

import android.graphics.Bitmap;

import com.telvetra.imagecompressproject.ImageCompress;
import com.telvetra.imagecompressproject.qualityutils.IQualityUtils;

/**
 * Cuts the picture to a width:height ratio. The side that is too long is cut; offset (0 to 1)
 * places the kept part along it: 0 keeps the start (top or left), 0.5 the middle, 1 the end.
 * E.g. ratio 2 and offset 0.5 on a 1000x1000 picture keep the band from y 250 to 750.
 */
public class SizeCutTranslater implements ImageCompress.Compresser {

    private final float ratio;
    private final float offset;

    public SizeCutTranslater(float ratio, float offset) {
        this.ratio = ratio;
        this.offset = Math.max(0, Math.min(1, offset));
    }

    @Override
    public Bitmap compress(Bitmap bitmap, IQualityUtils quality) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (ratio <= 0) {
            return bitmap;
        }
        if ((float) width / height > ratio) {
            int newWidth = Math.max(1, Math.round(height * ratio));
            int x = Math.round((width - newWidth) * offset);
            return Bitmap.createBitmap(bitmap, x, 0, newWidth, height);
        }
        int newHeight = Math.max(1, Math.round(width / ratio));
        if (newHeight >= height) {
            return bitmap;
        }
        int y = Math.round((height - newHeight) * offset);
        return Bitmap.createBitmap(bitmap, 0, y, width, newHeight);
    }
}
