package com.pridenix.ningxia.okhttputils.base;

import android.support.annotation.Nullable;

import java.util.List;

/**
 * HttpArrayResult
 * HTTP 返回 数据为数组 的通用解析方式
 */

public class HttpArrayResult<T> {
    @Nullable
    private List<T> data;
    private String errcode;
    private String errdesc;

    @Override
    public String toString() {
        return "HttpArrayResult{" +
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

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
