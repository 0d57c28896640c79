package com.drametro.itravel.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.drametro.itravel.application.SharePreferenceUtil;
import com.drametro.itravel.im3.EM3Application;
import com.drametro.itravel.ui.login.LoginActivity;

public class AppUtils {

    /**
     * True when a session token is stored. Otherwise the login screen is opened and false is
     * returned, so the caller stops.
     */
    public static boolean autoLogin() {
        Context context = EM3Application.applicationContext;
        if (!TextUtils.isEmpty(new SharePreferenceUtil(context, "userLogin").getToken())) {
            return true;
        }
        context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return false;
    }

    /**
     * Removes the line breaks and spaces that Base64 text may bring into a url.
     */
    public static String checkURL(String url) {
        return url == null ? null : url.replaceAll("\\s", "");
    }

    public static int dp2px(Context context, int dp) {
        return DensityUtil.dp2px(context, dp);
    }
}
