/*
 * Static helpers where get always returns null and recycle releases a bitmap.
 */
package com.telvetra.imagecompressproject.utils;

import android.graphics.Bitmap;

public class BitmapUtils {
    public static Bitmap get() {
        return null;
    }

    public static void recycle(Bitmap bitmap) {
        // A null bitmap throws NullPointerException.
        bitmap.recycle();
    }
}
