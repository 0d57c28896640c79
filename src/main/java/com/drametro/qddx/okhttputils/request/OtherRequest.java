/*
 * Sends a request with the method given at construction. The body is the caller's RequestBody if
 * there is one, otherwise the content string wrapped as UTF-8 plain text.
 */
package com.drametro.qddx.okhttputils.request;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A request with any method (HEAD, PUT, DELETE...), with the given body or text content.
 */
public class OtherRequest extends OkHttpRequest {
    private final RequestBody body;
    private final String content;
    private final String method;

    public OtherRequest(RequestBody body, String content, String method, String url, Object tag,
                        Map<String, String> params, Map<String, String> headers, int id) {
        super(url, tag, params, headers, id);
        this.body = body;
        this.content = content;
        this.method = method;
    }

    @Override
    protected RequestBody buildRequestBody() {
        // A given body wins over content. With both null there is no body, which okhttp accepts
        // only for methods that allow one to be missing: POST and PUT require a body, and GET and
        // HEAD refuse one.
        if (body == null && content != null) {
            return RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), content);
        }
        return body;
    }

    @Override
    protected Request buildRequest(Request.Builder builder, RequestBody requestBody) {
        return builder.method(method, requestBody).build();
    }
}
