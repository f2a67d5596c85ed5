package com.weldatra.paysdk.verify;

/**
 * The last captcha answer; both values are null until one is given.
 */
public class CaptchaHolder {
    private static final CaptchaHolder instance = new CaptchaHolder();
    private String ticket;
    private String randstr;

    public static CaptchaHolder getInstance() {
        return instance;
    }

    public String getTicket() {
        return ticket;
    }

    public String getRandstr() {
        return randstr;
    }
}
