package com.telvetra.imagecompressproject.compresser;

import android.graphics.Bitmap;

import com.telvetra.imagecompressproject.ImageCompress;
import com.telvetra.imagecompressproject.qualityutils.IQualityUtils;

/**
 * The size and quality rule of a WeChat Moments picture: a picture of ratio up to 2:1 keeps at
 * most 1280 px on its longer side; a longer picture keeps at most 1280 px on its shorter side; the
 * JPEG quality is 70. E.g. 4000x3000 becomes 1280x960, 1000x5000 stays as it is.
 */
public class WXMomentTranslater implements ImageCompress.Compresser {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 70;

    @Override
    public Bitmap compress(Bitmap bitmap, IQualityUtils quality) {
        quality.setQuality(QUALITY);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longer = Math.max(width, height);
        int shorter = Math.min(width, height);
        int limited = longer <= 2 * shorter ? longer : shorter;
        if (limited <= MAX_SIDE) {
            return bitmap;
        }
        float scale = (float) MAX_SIDE / limited;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
    }
}
