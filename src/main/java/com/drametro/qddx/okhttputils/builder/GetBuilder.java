/*
 * Collects query parameters in the inherited insertion-ordered map. On build it writes them into
 * the url's query string and hands the finished url to a GetRequest.
 */
package com.drametro.qddx.okhttputils.builder;

import android.net.Uri;

import com.drametro.qddx.okhttputils.request.GetRequest;
import com.drametro.qddx.okhttputils.request.RequestCall;

import java.util.Map;

/**
 * GET; the params are appended to the query string (a null value is not sent).
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> implements HasParamsable {

    @Override
    public RequestCall build() {
        // Uri.Builder encodes each key and value and keeps any query the url already has: url
        // .../list?a=1 with params b=2 gives .../list?a=1&b=2.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return new GetRequest(builder.build().toString(), tag, params, headers, id).build();
    }

    @Override
    public GetBuilder params(Map<String, String> params) {
        // A key already present takes the new value but keeps its first position in the map.
        this.params.putAll(params);
        return this;
    }

    @Override
    public GetBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }
}
