/*
 * Holds the mobile number and token returned after registration, read-only.
 */
package com.pridenix.ningxia.bean;

/**
 * 注册的应答（register20190525）
 */
public class RegisterBean {
    private String mobile;
    private String token;

    public String getMobile() {
        return mobile;
    }

    public String getToken() {
        return token;
    }
}
