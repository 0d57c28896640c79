/*
 * Builds a HEAD request that has no body or content type, reusing the URL, tag, params, headers
 * and id collected by GetBuilder.
 */
package com.drametro.qddx.okhttputils.builder;

import com.drametro.qddx.okhttputils.request.OtherRequest;
import com.drametro.qddx.okhttputils.request.RequestCall;

public class HeadBuilder extends GetBuilder
{

    @Override
    public RequestCall build()
    {
        return new OtherRequest(null, null, "HEAD", url, tag, params, headers,id).build();
    }
}
