/*
 * Sends GET and POST requests, on paths relative to the server base, through one shared
 * synchronous loopj client and reports each outcome to a SyncCallBackListener as a RESULTCODE.
 * Each call first checks connectivity and stops with NONET if there is none. A response body must
 * be JSON with errcode and errdesc: errcode 0 gives SUCCESS with the full body; any other code
 * shows errdesc as a toast and gives ERROR; an unreadable body gives PARSEERROR. Because the
 * client is synchronous, the listener has already run by the time get or post returns.
 */
package com.pridenix.itravel.httputils;

import android.content.Context;

import com.hyphenate.easeui.utils.LogUtil;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pridenix.itravel.utils.ToastUtils;
import com.pridenix.ningxia.R;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Describe: 网络请求的框架
 */
public class SyncHttpUtils {
    /**
     * A single static client serves both methods and all callers, so the settings in the static
     * block apply to every request.
     */
    private static SyncHttpClient client = new SyncHttpClient();

    static {
        // A 20000 ms limit for both connecting and waiting on the response.
        client.setTimeout(20000);
        // Up to 3 retries, with a wait of up to 60000 ms between attempts; onRetry logs each one.
        client.setMaxRetriesAndTimeout(3,60000);
    }

    /**
     * 回调类
     */
    public interface SyncCallBackListener {
        /**
         * urlString is the relative path the caller passed, not the full URL, so one listener can
         * tell apart which request answered.
         */
        void onSyncCallBack(RESULTCODE resultcode, String urlString, String responseString);
    }

    /**
     * Neither get nor post in this class reports LOCAL.
     */
    public static enum RESULTCODE {
        FAILURE, ERROR, LOCAL, SUCCESS, NONET,PARSEERROR;
        RESULTCODE() {
        }
    }

    /**
     * 重新拼装的网址
     * @param relativeUrl 请求的相对路径地址和加密后的字符串
     * @return
     */
    private static String getAbsoluteUrl(String relativeUrl) {
        //拼装请求路径
        String url = NetWorkApi.SERVER_IP + relativeUrl;
        // Logs the full URL, including any encoded parameters; onRetry and onCancel call this
        // method again only to log it.
        LogUtil.e("发送的请求" + url);
        return url;
    }

    /**
     * Describe: 网络请求的GET请求
     *
     * @param context
     * @param urlString
     * @param listener
     * @return void
     */
    public static void get(Context context,final String urlString,final SyncCallBackListener listener) {
        // Without a network no request is made: a toast appears and the listener gets NONET with
        // the network-broken message.
        if (NetWorkUtils.isNetworkAvailable(context)) {
            client.get(context, getAbsoluteUrl(urlString), new TextHttpResponseHandler() {

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onProgress(int bytesWritten, int totalSize) {
                    super.onProgress(bytesWritten, totalSize);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    listener.onSyncCallBack(RESULTCODE.FAILURE, urlString, NetWorkApi.REQUEST_FAILED);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    int code;
                    String errdec;
                    try {
                        // A missing errcode or errdesc lands in the catch just like malformed
                        // JSON, so a body without errdesc is reported as PARSEERROR even when
                        // errcode is 0.
                        JSONObject result = new JSONObject(responseString.toString());
                        code = result.getInt("errcode");
                        errdec = result.getString("errdesc");
                    } catch (Exception e) {
                        listener.onSyncCallBack(RESULTCODE.PARSEERROR, urlString, NetWorkApi.REQUEST_JSON_FAILED);
                        return;
                    }
                    // For example, an errcode of 0 passes the whole body on with SUCCESS, while
                    // errcode 3 with errdesc x shows x as a toast and passes an empty string with
                    // ERROR.
                    if (code == 0) {
                        listener.onSyncCallBack(RESULTCODE.SUCCESS, urlString, responseString.toString());
                    } else {
                        ToastUtils.showShortToast(errdec);
                        listener.onSyncCallBack(RESULTCODE.ERROR, urlString, "");
                    }
                }


                @Override
                public void onFinish() {
                    super.onFinish();
                }

                @Override
                public void onRetry(int retryNo) {
                    LogUtil.e("请求" + getAbsoluteUrl(urlString) + "重连次数——" + retryNo);
                    super.onRetry(retryNo);
                }

                @Override
                public void onCancel() {
                    LogUtil.e("请求" + getAbsoluteUrl(urlString) + "取消");
                    super.onCancel();
                }
            });
        } else {
            ToastUtils.showShortToast(R.string.net_break);
            listener.onSyncCallBack(RESULTCODE.NONET, urlString, NetWorkApi.REQUEST_NETWORK_BREAKED);
        }
    }

    /**
     * Describe: 网络请求的POST请求
     * @param context
     * @param postData 请求的数据
     * @param urlString 请求的URL地址
     * @param listener 回调地址
     * @return void
     */
    public static void post(Context context,RequestParams postData,final String urlString,final SyncCallBackListener listener) {
        // Follows the same flow as get, except that postData is sent as the request body.
        if (NetWorkUtils.isNetworkAvailable(context)) {
            client.post(context,getAbsoluteUrl(urlString), postData, new TextHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onProgress(int bytesWritten, int totalSize) {
                    super.onProgress(bytesWritten, totalSize);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    listener.onSyncCallBack(RESULTCODE.FAILURE, urlString, NetWorkApi.REQUEST_FAILED);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    int code;
                    String errdec;
                    try {
                        JSONObject result = new JSONObject(responseString.toString());
                        code = result.getInt("errcode");
                        errdec = result.getString("errdesc");
                    } catch (Exception e) {
                        listener.onSyncCallBack(RESULTCODE.PARSEERROR, urlString, NetWorkApi.REQUEST_JSON_FAILED);
                        return;
                    }
                    if (code == 0) {
                        listener.onSyncCallBack(RESULTCODE.SUCCESS, urlString, responseString.toString());
                    } else {
                        ToastUtils.showShortToast(errdec);
                        // Unlike get, which passes an empty string on ERROR, this passes the full
                        // body so the listener can read errcode itself.
                        listener.onSyncCallBack(RESULTCODE.ERROR, urlString, responseString.toString());
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }

                @Override
                public void onRetry(int retryNo) {
                    LogUtil.e("请求" + getAbsoluteUrl(urlString) + "重连次数——" + retryNo);
                    super.onRetry(retryNo);
                }

                @Override
                public void onCancel() {
                    LogUtil.e("请求" + getAbsoluteUrl(urlString) + "取消");
                    super.onCancel();
                }
            });
        } else {
            ToastUtils.showShortToast(R.string.net_break);
            listener.onSyncCallBack(RESULTCODE.NONET, urlString, NetWorkApi.REQUEST_NETWORK_BREAKED);
        }

    }
}
