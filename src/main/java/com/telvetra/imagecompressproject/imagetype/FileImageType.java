package com.telvetra.imagecompressproject.imagetype;

import android.graphics.Bitmap;

import com.telvetra.imagecompressproject.ImageCompress;
import com.telvetra.imagecompressproject.qualityutils.IQualityUtils;

import java.io.File;

/**
 * Hands the result out as a new JPEG file at the pipeline's quality (null when it cannot be
 * written).
 */
public class FileImageType implements ImageCompress.ImageType<File> {

    @Override
    public File out(Bitmap bitmap, IQualityUtils quality) {
        return quality.doCompress(bitmap);
    }
}
