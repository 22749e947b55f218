/*
 * Holds the integer code from the start and stop live responses, read through getCode.
 */
package com.pridenix.ningxia.bean;

/**
 * 开始/结束直播的应答（/libs/?mod=livestart|liveclose），code 为 1 表示可以直播
 */
public class CanLiveBean {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
