/*
 * A generic result pair: onSuccess with typed data, or onFail with a code and message.
 */
package com.xy.mid_common.callback;

/**
 * 作用：SDK通用回调
 */
public interface MidCallback<T> {

    void onSuccess(T data);

    void onFail(int code, String msg);
}
