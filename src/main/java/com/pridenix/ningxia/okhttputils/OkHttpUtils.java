/*
 * Static entry point that hands out a fresh request builder per call and one shared OkHttpClient,
 * and resolves relative API paths against the server address.
 */
package com.pridenix.ningxia.okhttputils;

import com.pridenix.itravel.httputils.NetWorkApi;
import com.pridenix.ningxia.okhttputils.builder.GetBuilder;
import com.pridenix.ningxia.okhttputils.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

/**
 * OkHttp 请求的入口：OkHttpUtils.get()/post() 建请求，build().execute(callback) 发出，回调在主线程
 */
public class OkHttpUtils {
    private static OkHttpClient mOkHttpClient;

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        // synchronized makes concurrent first calls create only one client, so every request
        // shares its connection pool.
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient();
        }
        return mOkHttpClient;
    }

    /**
     * 相对地址（如 "category_list"）接在接口地址 NetWorkApi.SERVER_IP 后面，完整地址原样使用
     */
    public static String fullUrl(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return NetWorkApi.SERVER_IP + url;
    }
}
