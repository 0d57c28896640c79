package com.telvetra.imagecompressproject.qualityutils;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Bitmap压缩类（质量压缩）
 */
public interface IQualityUtils {


    /**
     * Returns the size in bytes the bitmap takes once compressed at the current quality setting.
     */
    long getCompressLength(Bitmap bitmap);

    /** 
     * get the quality value definition.
     * 
     * @return the current quality
     */
    int getQuality();
    
    /**
     * Set the jpeg image quality, range is 10 ~ 100.
     * 
     * @param quality
     */
    IQualityUtils setQuality(int quality);

    /**
     * Kinds of execution compress
     * 
     * @param bitmap
     * @return the compressed file
     */
    File doCompress(Bitmap bitmap);

    /**
     * Kinds of execution compress
     * 
     * @param bitmap
     * @return the compressed file
     */
    File doCompress(Bitmap bitmap, String path);
}
