/*
 * Collects the form fields and passes them, with url, tag, headers and id, to a PostFormRequest,
 * which encodes them only when the request is executed.
 */
package com.drametro.qddx.okhttputils.builder;

import com.drametro.qddx.okhttputils.request.PostFormRequest;
import com.drametro.qddx.okhttputils.request.RequestCall;

import java.util.Map;

/**
 * Form-urlencoded POST; params with a null value are not sent.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> implements HasParamsable {

    @Override
    public RequestCall build() {
        return new PostFormRequest(url, tag, params, headers, id).build();
    }

    @Override
    public PostFormBuilder params(Map<String, String> params) {
        // Same map as addParams, so a later value for a key replaces the earlier one while the key
        // keeps its first-insertion order.
        this.params.putAll(params);
        return this;
    }

    @Override
    public PostFormBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }
}
