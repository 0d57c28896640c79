/*
 * Queues its OkHttpRequest on the shared client when execute is called. Each path posts at most
 * one of onError or onResponse to the main thread, and it carries the request's id.
 */
package com.drametro.qddx.okhttputils.request;

import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs a request on OkHttp's threads; the body is read there, and parseNetworkResponse, onResponse
 * and onError run on the main thread.
 */
public class RequestCall {
    private final OkHttpRequest okHttpRequest;

    public RequestCall(OkHttpRequest request) {
        this.okHttpRequest = request;
    }

    public void execute(final Callback callback) {
        // The id is read once, so every callback path reports the id the builder set.
        final int id = okHttpRequest.getId();
        Call call = OkHttpUtils.getOkHttpClient().newCall(okHttpRequest.generateRequest());
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                OkHttpUtils.runOnMain(() -> callback.onError(call, e, id));
            }

            @Override
            public void onResponse(Call call, Response response) {
                Response buffered;
                // try-with-resources closes the network body on every path, including the early
                // returns below.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        // Any status outside 200..299 is reported as an IOException naming the
                        // code (for example 404), and the body is not read.
                        IOException e = new IOException("request failed , reponse's code is : " + response.code());
                        OkHttpUtils.runOnMain(() -> callback.onError(call, e, id));
                        return;
                    }
                    // The bytes are copied into an in-memory body on OkHttp's thread. This lets
                    // the main thread parse the response after the network stream has been closed,
                    // with no network I/O of its own.
                    buffered = response.newBuilder()
                            .body(ResponseBody.create(body.contentType(), body.bytes()))
                            .build();
                } catch (IOException e) {
                    // A read failure of the body goes to onError just like a network failure.
                    OkHttpUtils.runOnMain(() -> callback.onError(call, e, id));
                    return;
                }
                OkHttpUtils.runOnMain(() -> {
                    Object result;
                    try {
                        // parseNetworkResponse runs on the main thread against the buffered copy;
                        // any exception it throws becomes onError, and onResponse is then skipped.
                        result = callback.parseNetworkResponse(buffered, id);
                    } catch (Exception e) {
                        callback.onError(call, e, id);
                        return;
                    }
                    callback.onResponse(result, id);
                });
            }
        });
    }
}
