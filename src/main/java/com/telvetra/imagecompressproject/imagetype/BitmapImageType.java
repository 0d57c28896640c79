package com.telvetra.imagecompressproject.imagetype;

import android.graphics.Bitmap;

import com.telvetra.imagecompressproject.ImageCompress;
import com.telvetra.imagecompressproject.qualityutils.IQualityUtils;

/**
 * Hands the result out as the bitmap itself; the quality applies when it is written later.
 */
public class BitmapImageType implements ImageCompress.ImageType<Bitmap> {

    @Override
    public Bitmap out(Bitmap bitmap, IQualityUtils quality) {
        return bitmap;
    }
}
