/*
 * Sends form posts to a server address made of a base and a relative path, and reports the outcome
 * through one listener call. All posts share one lazily created client. The listener gets the
 * outcome, the full address that was posted to and the response text, so one listener can serve
 * several requests.
 */
package com.drametro.itravel.httputils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Form POST with the loopj client to the server base (setting drametro.server, else
 * NetWorkApi.SERVER_IP) plus a relative url; the listener is called on the calling (UI) thread.
 */
public class MyAsyncHttp {

    public enum RESULTCODE {
        SUCCESS, FAILURE
    }

    public interface AsyncCallBackListener {
        void onAsyncCallBack(RESULTCODE resultcode, String request, String result);
    }

    private static AsyncHttpClient client;

    /**
     * Created on first use under the class lock, so concurrent first calls still share a single
     * client.
     */
    private static synchronized AsyncHttpClient getClient() {
        if (client == null) {
            client = new AsyncHttpClient();
        }
        return client;
    }

    public static void post(Context context, RequestParams params, String url, final AsyncCallBackListener listener) {
        // The path is appended as given. A base with no trailing slash needs a path that starts
        // with one, for example "/login".
        final String fullUrl = System.getProperty("drametro.server", NetWorkApi.SERVER_IP) + url;
        getClient().post(context, fullUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The request argument is the full address, not the relative url the caller
                // passed.
                listener.onAsyncCallBack(RESULTCODE.SUCCESS, fullUrl, responseString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The status code and the error are dropped; the listener sees only FAILURE and
                // whatever body text the server sent back.
                listener.onAsyncCallBack(RESULTCODE.FAILURE, fullUrl, responseString);
            }
        });
    }
}
