// Stand-in for the project's EaseUI module: a one-method static logger, through android.util.Log.
package com.hyphenate.easeui.utils;

import android.util.Log;

public class LogUtil {
    public static void e(String message) {
        Log.e("LogUtil", String.valueOf(message));
    }
}
