/*
 * Builds a GET request by adding every stored parameter to the URL's query string.
 */
package com.pridenix.ningxia.okhttputils.builder;

import com.pridenix.ningxia.okhttputils.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GET 请求，参数加在地址的查询串里
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        // HttpUrl.get fails when url is unset or is not a valid http(s) URL, so url() must be
        // called first. Values are percent-encoded and added in insertion order.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.addQueryParameter(param.getKey(), param.getValue());
        }
        return new RequestCall(new Request.Builder().url(builder.build()).build());
    }
}
