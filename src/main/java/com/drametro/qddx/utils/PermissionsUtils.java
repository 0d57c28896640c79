package com.drametro.qddx.utils;

import android.app.Activity;
import android.content.Context;

import com.yanzhenjie.permission.AndPermission;

public class PermissionsUtils {

    public interface PerListener {
        void hasPermissions();

        void noPermissions();
    }

    public static boolean checkPermissions(Context context, String... permissions) {
        return AndPermission.hasPermissions(context, permissions);
    }

    /**
     * Asks the user for the permissions and tells the listener whether all were granted. The
     * request code only names the request; the library keeps its own.
     */
    public static void requestPermission(Activity activity, int requestCode, final PerListener listener,
                                         String... permissions) {
        AndPermission.with(activity)
                .runtime()
                .permission(permissions)
                .onGranted(granted -> listener.hasPermissions())
                .onDenied(denied -> listener.noPermissions())
                .start();
    }
}
