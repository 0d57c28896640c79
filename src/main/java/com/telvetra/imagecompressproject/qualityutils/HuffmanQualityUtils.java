package com.telvetra.imagecompressproject.qualityutils;

import android.graphics.Bitmap;

import com.telvetra.imagecompressproject.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;

public class HuffmanQualityUtils implements IQualityUtils{

    /**
     * Starts at 100, the top of the allowed range, until setQuality changes it.
     */
    private int quality = 100;

    @Override
    public int getQuality() {
        return quality;
    }

    @Override
    public IQualityUtils setQuality(int quality) {
        // Bounds are inclusive; an out-of-range value throws and leaves the current quality
        // unchanged.
        if (quality < 10 || quality > 100) {
            throw new IllegalArgumentException("quality compress must <= 100 && >= 10");
        }
        this.quality = quality;
        return this;
    }

    @Override
    public File doCompress(Bitmap bitmap) {
        return doCompress(bitmap, null);
    }

    @Override
    public File doCompress(Bitmap bitmap, String fileName) {
        String imagePath = FileUtils.getImageFilePath(fileName);
        File file = null;
        // With no path, or a stream that cannot be opened or written, this returns null without
        // throwing.
        if (imagePath != null) {
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(imagePath);
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fileOutputStream);
                fileOutputStream.close();
                file = new File(imagePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    @Override
    public long getCompressLength(Bitmap bitmap) {
        File file = doCompress(bitmap);
        // The JPEG is written only to measure its byte size, then deleted. When it cannot be
        // written the size is 0.
        if (file == null) {
            return 0;
        }
        long length = file.length();
        file.delete();
        return length;
    }
}
