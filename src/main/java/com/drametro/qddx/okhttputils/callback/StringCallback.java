package com.drametro.qddx.okhttputils.callback;

import okhttp3.Response;

/**
 * Hands over the body as a String.
 */
public abstract class StringCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}
