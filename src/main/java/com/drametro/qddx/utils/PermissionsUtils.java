/*
 * Wraps AndPermission. checkPermissions asks whether the given permissions are held.
 * requestPermission starts a request whose outcome reaches the caller's PerListener as
 * hasPermissions or noPermissions.
 */
package com.drametro.qddx.utils;

import android.app.Activity;
import android.content.Context;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

public class PermissionsUtils {

    /**
     * A request's outcome arrives as one of these two calls, driven by the library's success or
     * failure callback.
     */
    public interface PerListener {
        void hasPermissions();

        void noPermissions();
    }

    public static boolean checkPermissions(Context context, String... permissions) {
        return AndPermission.hasPermission(context, permissions);
    }

    /** Asks the user for the permissions and tells the listener whether all were granted. */
    public static void requestPermission(Activity activity, int requestCode, final PerListener listener,
                                         String... permissions) {
        AndPermission.with(activity)
                .requestCode(requestCode)
                .permission(permissions)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int code, List<String> granted) {
                        listener.hasPermissions();
                    }

                    @Override
                    public void onFailed(int code, List<String> denied) {
                        listener.noPermissions();
                    }
                })
                .start();
    }
}
