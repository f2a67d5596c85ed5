/*
 * Stand-in for the Soul HTTP client's GET request (see com.ys.soul.Soul).
 */
package com.ys.soul.request;

import com.ys.soul.Soul;
import com.ys.soul.callback.StringCallback;
import com.ys.soul.model.Response;

public class GetRequest {

    private final String url;

    public GetRequest(String url) {
        this.url = url;
    }

    /**
     * A 2xx answer goes to onSuccess, anything else (an I/O error too) to onError.
     */
    public void execute(final StringCallback callback) {
        Soul.request("GET", url, null, null, (status, body) -> {
            Response<String> response = new Response<>(status, body);
            if (status >= 200 && status < 300) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
        });
    }
}
