/*
 * Holds the roundstr value and mobile number from the verification code response.
 */
package com.pridenix.ningxia.bean;

/**
 * 发送短信验证码的应答（send_roundstr20190525）
 */
public class MobileCodeBean {
    private String roundstr;
    private String mobile;

    public String getRoundstr() {
        return roundstr;
    }

    public String getMobile() {
        return mobile;
    }
}
