package com.weldatra.paysdk.utils;

/**
 * The text for a channel server code that came without a message.
 */
public class ErrorCodeUtils {

    public static String getMessage(int code) {
        switch (code) {
            case 1001:
                return "参数错误";
            case 1002:
                return "签名错误";
            case 1003:
                return "用户不存在";
            case 500:
                return "服务器异常";
            default:
                return "未知错误：" + code;
        }
    }
}
