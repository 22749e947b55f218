/*
 * Holds the resolved URL and the parameters shared by both builders. Each setter returns the
 * concrete builder type so calls chain; the cast holds because each subclass names itself as T.
 */
package com.pridenix.ningxia.okhttputils.builder;

import com.pridenix.ningxia.okhttputils.OkHttpUtils;
import com.pridenix.ningxia.okhttputils.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求的地址和参数，GetBuilder、PostFormBuilder 共用
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    /**
     * LinkedHashMap keeps parameters in insertion order. Adding a key again replaces its value but
     * keeps its first position.
     */
    protected Map<String, String> params = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = OkHttpUtils.fullUrl(url);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addParams(String key, String val) {
        params.put(key, val);
        return (T) this;
    }

    public abstract RequestCall build();
}
