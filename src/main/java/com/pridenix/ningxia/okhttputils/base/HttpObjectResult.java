package com.pridenix.ningxia.okhttputils.base;

import android.support.annotation.Nullable;

/**
 * HttpObjectResult
 * HTTP 返回 数据为对象 的通用解析方式
 */
public class HttpObjectResult<T> {

    @Nullable
    private T data;
    private String errcode;
    private String errdesc;


    @Override
    public String toString() {
        return "HttpObjectResult{" +
                "data=" + data +
                ", errcode='" + errcode + '\'' +
                ", errdesc='" + errdesc + '\'' +
                '}';
    }

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    @Nullable
    public String getErrdesc() {
        return errdesc;
    }

    public void setErrdesc(@Nullable String errdesc) {
        this.errdesc = errdesc;
    }

    @Nullable
    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }


}
