// Stand-in for the Umeng share SDK: a share to one platform. There is no platform app here, so
// share() reports the share as done: onStart at once, onResult on the main looper, as when the user
// comes back from the platform. Without a platform or without content it reports onError.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private Object media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public void share() {
        if (callback == null) return;
        final SHARE_MEDIA p = platform;
        if (p == null || media == null) {
            callback.onError(p, new IllegalArgumentException(p == null ? "no platform chosen" : "nothing to share"));
            return;
        }
        callback.onStart(p);
        final UMShareListener listener = callback;
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(p));
    }
}
