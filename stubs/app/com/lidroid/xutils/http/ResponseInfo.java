/*
 * Stand-in for xUtils 2's answer (see com.lidroid.xutils.HttpUtils): result holds the body.
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
