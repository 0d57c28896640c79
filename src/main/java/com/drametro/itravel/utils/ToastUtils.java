/*
 * Shows short toasts from any thread, using the application context held by EM3Application. Both
 * overloads end in the string version. It shows the toast at once on the main thread and otherwise
 * posts it to the main looper, because a toast needs a looper thread.
 */
package com.drametro.itravel.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.drametro.itravel.im3.EM3Application;

public class ToastUtils {

    /**
     * A short toast on the application context; from another thread it is posted to the main
     * thread.
     */
    public static void showShortToast(final String text) {
        // Comparing the loopers tells whether the caller is on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(EM3Application.applicationContext, text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(EM3Application.applicationContext, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void showShortToast(int resId) {
        // The string resource is read on the calling thread; only the toast itself may be posted.
        showShortToast(EM3Application.applicationContext.getString(resId));
    }
}
