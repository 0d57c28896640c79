package com.drametro.qddx.okhttputils;

import android.os.Handler;
import android.os.Looper;

import com.drametro.itravel.httputils.NetWorkApi;
import com.drametro.qddx.okhttputils.builder.GetBuilder;
import com.drametro.qddx.okhttputils.builder.PostFormBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Entry point of the request builders; one OkHttpClient for the whole app. Answers are handed to
 * the main thread.
 */
public class OkHttpUtils {

    private static volatile OkHttpClient mOkHttpClient;

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    /**
     * Base of relative urls: the setting drametro.server, else NetWorkApi.SERVER_IP.
     */
    public static String getServer() {
        return System.getProperty("drametro.server", NetWorkApi.SERVER_IP);
    }

    public static OkHttpClient getOkHttpClient() {
        if (mOkHttpClient == null) {
            synchronized (OkHttpUtils.class) {
                if (mOkHttpClient == null) {
                    mOkHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(15, TimeUnit.SECONDS)
                            .writeTimeout(15, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return mOkHttpClient;
    }

    /**
     * Runs the runnable on the main thread.
     */
    public static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
