package com.drametro.renderer;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the AMap view's GL renderer (a device the Robolectric host lacks): the map never draws
 * here, so a camera animation with a callback would never finish and a screenshot would never come.
 * Like the renderer, this answers both on the main looper: the animation finishes at once (the camera
 * does not move), and the screenshot is a plain map-coloured picture. Every other AMap call runs as it
 * is. Applied to every Robolectric run, the tests and the start, by src/test/resources/robolectric.properties.
 */
@Implements(AMap.class)
public class ShadowMapRenderer {

    @Implementation
    protected void animateCamera(CameraUpdate update, AMap.CancelableCallback callback) {
        if (callback != null) new Handler(Looper.getMainLooper()).post(callback::onFinish);
    }

    @Implementation
    protected void getMapScreenShot(AMap.OnMapScreenShotListener listener) {
        Bitmap shot = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.rgb(0xE8, 0xEC, 0xEF));
        new Handler(Looper.getMainLooper()).post(() -> listener.onMapScreenShot(shot));
    }
}
