// Stand-in for the Umeng share SDK: third-party sign-in. There is no platform app here, so
// getPlatformInfo completes (on the main looper) with a stable identity for the platform on this
// install: uid/openid/unionid "<keyword>_<install id>", a platform user name, no avatar url.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static final UMShareAPI instance = new UMShareAPI();
    private static final int ACTION_GET_PROFILE = 2;

    public static UMShareAPI get(Context context) {
        return instance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        SharedPreferences prefs = activity.getSharedPreferences("umeng_stand_in", Context.MODE_PRIVATE);
        String install = prefs.getString("install", null);
        if (install == null) {
            install = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            prefs.edit().putString("install", install).apply();
        }
        SnsPlatform sns = platform.toSnsPlatform();
        final Map<String, String> data = new HashMap<>();
        String uid = sns.mKeyword + "_" + install;
        data.put("uid", uid);
        data.put("openid", uid);
        data.put("unionid", uid);
        data.put("access_token", "token_" + uid);
        data.put("refresh_token", "refresh_" + uid);
        data.put("expires_in", "7776000");
        data.put("name", sns.mShowWord + "用户" + install.substring(0, 4));
        data.put("gender", "男");
        data.put("iconurl", "");
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(platform, ACTION_GET_PROFILE, data));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
