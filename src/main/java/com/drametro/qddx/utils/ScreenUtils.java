package com.drametro.qddx.utils;

import android.content.Context;

/**
 * Reads the value from the context's display metrics, so any Context with resources will do.
 */
public class ScreenUtils {

    /**
     * The screen height in pixels.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
