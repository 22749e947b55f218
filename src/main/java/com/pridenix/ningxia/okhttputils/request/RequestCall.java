/*
 * Wraps one built OkHttp Request and sends it asynchronously on the shared client. The network
 * thread checks the status and runs the callback's parser. A Handler on the main looper then
 * delivers either onResponse or onError, exactly one of the two per call.
 */
package com.pridenix.ningxia.okhttputils.request;

import android.os.Handler;
import android.os.Looper;

import com.pridenix.ningxia.okhttputils.OkHttpUtils;
import com.pridenix.ningxia.okhttputils.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 一个建好的请求：execute 在后台发出，解析也在后台，结果和错误交回主线程
 */
public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback) {
        // The id passed to every callback method here is always 0.
        final int id = 0;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status becomes an error without parsing; for example, 404 gives
                    // "request failed, response code 404".
                    if (!response.isSuccessful()) {
                        sendError(call, new IOException("request failed, response code " + response.code()));
                        return;
                    }
                    // Parsing runs on OkHttp's thread, and any exception it throws is sent to
                    // onError instead.
                    final T result = callback.parseNetworkResponse(response, id);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                        }
                    });
                } catch (Exception e) {
                    sendError(call, e);
                } finally {
                    // The response is closed as soon as parsing returns, so parseNetworkResponse
                    // must read everything it needs from the body before it returns.
                    response.close();
                }
            }

            private void sendError(final Call call, final Exception e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e, id);
                    }
                });
            }
        });
    }
}
