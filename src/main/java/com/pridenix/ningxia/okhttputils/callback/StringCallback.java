/*
 * Reads the whole response body into a String, decoded with the charset from its Content-Type and
 * UTF-8 when none is given.
 */
package com.pridenix.ningxia.okhttputils.callback;

import okhttp3.Response;

/**
 * 应答体原样作为字符串交给 onResponse
 */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}
