/*
 * Defines the three steps of handling a request's result: parse the Response into T off the main
 * thread, then deliver either that value or the error.
 */
package com.pridenix.ningxia.okhttputils.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 请求的回调：parseNetworkResponse 在后台线程把应答变成 T，onResponse、onError 在主线程
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
