/*
 * Holds what a builder collected and leaves method and body to subclasses. generateRequest sets
 * url, tag and headers, asks buildRequestBody for a body, and passes both to buildRequest. build
 * only wraps this object in a RequestCall, so the okhttp3 Request is made later, when the call is
 * executed.
 */
package com.drametro.qddx.okhttputils.request;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A request made by a builder; RequestCall turns it into an okhttp3 Request and runs it.
 */
public abstract class OkHttpRequest {
    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;
    protected int id;

    protected OkHttpRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;
    }

    protected abstract RequestBody buildRequestBody();

    protected abstract Request buildRequest(Request.Builder builder, RequestBody requestBody);

    public RequestCall build() {
        return new RequestCall(this);
    }

    Request generateRequest() {
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        // A null headers map simply adds no header.
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        // The body is built first, so subclasses only wire it into the method; a GetRequest hands
        // in null here.
        return buildRequest(builder, buildRequestBody());
    }

    public int getId() {
        return id;
    }
}
