package com.pridenix.ningxia.okhttputils.base;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.pridenix.itravel.application.SharePreferenceUtil;
import com.pridenix.itravel.ui.login.LoginActivity;
import com.pridenix.ningxia.MenuActivity;
import com.pridenix.ningxia.event.HttpErrorEvent;
import com.pridenix.ningxia.okhttputils.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * ResponseCallback
 * okhttputils 的解析数据的方法重写
 */

public abstract class ResponseCallback<T> extends Callback<T> {
    public Type mType;
    protected SharePreferenceUtil mHttpUserUtil;

    public ResponseCallback() {
        mType = getSuperclassTypeParameter(getClass());
    }

    private static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    @Override
    public T parseNetworkResponse(Response response, int i) throws Exception {
        String string = response.body().string();
        JSONObject jsonObject = new JSONObject(string);
        Log.e("ResponseCallback", string.toString());
        Log.e("ResponseCallback", mType.toString());
        errCode = jsonObject.getString("errcode");
        // 9999 需要重新登录
        if (TextUtils.equals(errCode, "9999")) {
            if(MenuActivity.instance != null){
                MenuActivity.instance.startActivity(new Intent(MenuActivity.instance,LoginActivity.class));
            }
        } else if (!TextUtils.equals(errCode, "0")) {
            if (mType.toString().contains("HttpObjectResult")) {
                HttpObjectResult objectResult = new HttpObjectResult();
                objectResult.setErrcode(errCode);
                objectResult.setErrdesc(jsonObject.getString("errdesc"));
                return (T) objectResult;
            } else if (mType.toString().contains("HttpArrayResult")) {
                HttpArrayResult arrayResult = new HttpArrayResult();
                arrayResult.setErrcode(errCode);
                arrayResult.setErrdesc(jsonObject.getString("errdesc"));
                return (T) arrayResult;
            }
        }
        return new Gson().fromJson(jsonObject.toString(), mType);
    }
    private String errCode;

    @Override
    public void onError(Call call, Exception e, int i) {
        if (TextUtils.equals(errCode, "9999")) {
            mHttpUserUtil = new SharePreferenceUtil(MenuActivity.instance, "userLogin");
            mHttpUserUtil.clearSharedPreferences();
            EventBus.getDefault().post(new HttpErrorEvent());
        }
        Log.e("HttpException ：", String.valueOf(e.getMessage()));
    }
}
