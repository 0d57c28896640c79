package com.drametro.qddx.okhttputils.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Receives a request's answer on the main thread: parseNetworkResponse first, then onResponse with
 * its result, or onError on a network, status or parse failure.
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
