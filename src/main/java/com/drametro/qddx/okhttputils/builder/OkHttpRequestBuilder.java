package com.drametro.qddx.okhttputils.builder;

import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Common part of the builders: url, tag, headers, params and id.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params = new LinkedHashMap<>();
    protected int id;

    /**
     * A path relative to the server base.
     */
    public T url(String url) {
        return url(url, true);
    }

    /**
     * With relative false the url is taken as it is (an absolute url).
     */
    public T url(String url, boolean relative) {
        this.url = relative ? OkHttpUtils.getServer() + url : url;
        return (T) this;
    }

    public abstract RequestCall build();
}
