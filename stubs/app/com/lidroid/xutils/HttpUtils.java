/*
 * Stand-in for xUtils 2's HttpUtils (com.lidroid.xutils), which no registry serves: sends the
 * request with its body entity through the Soul stand-in's HttpURLConnection and answers on the
 * main thread.
 */
package com.lidroid.xutils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ys.soul.Soul;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

import java.io.IOException;

public class HttpUtils {

    /**
     * Unlike xUtils 2, whose send returns a cancellable HttpHandler and answers on the main
     * thread, this returns nothing and fails an unreadable entity on the caller's thread.
     */
    @SuppressWarnings("unchecked")
    public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params,
                         final RequestCallBack<T> callBack) {
        HttpEntity entity = params == null ? null : params.getBodyEntity();
        byte[] body = null;
        String contentType = null;
        try {
            if (entity != null) {
                body = EntityUtils.toByteArray(entity);
                contentType = entity.getContentType() == null ? null : entity.getContentType().getValue();
            }
        } catch (IOException e) {
            callBack.onFailure(new HttpException(0, e.getMessage()), e.getMessage());
            return;
        }
        Soul.request(method.name(), url, body, contentType, (status, text) -> {
            if (status >= 200 && status < 300) {
                callBack.onSuccess(new ResponseInfo<>((T) text));
            } else {
                callBack.onFailure(new HttpException(status, text), text);
            }
        });
    }
}
