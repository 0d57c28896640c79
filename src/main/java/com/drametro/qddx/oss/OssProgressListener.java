/*
 * Base class for upload progress callbacks. Every method is empty, so a subclass overrides only
 * what it needs, and progress values run from 0 to 1.
 */
package com.drametro.qddx.oss;

import android.support.annotation.FloatRange;

public abstract class OssProgressListener{
    public void onTotalChangeProgress(@FloatRange(from = 0.0, to = 1.0)float progress){

    }
    public void onUpLoadProgress(int fileIndex,@FloatRange(from = 0.0, to = 1.0)float progress,long currentSize,long totalSize){

    }
    public void onTotalUpLoadProgress(@FloatRange(from = 0.0, to = 1.0)float progress,long currentSize,long totalSize){

    }
    public void onTotalProgress(@FloatRange(from = 0.0, to = 1.0)float progress){

    }
}
