package com.drametro.itravel.utils;

import android.content.Context;

public class DensityUtil {

    /**
     * Pixels of a length in dp on this screen, rounded.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
