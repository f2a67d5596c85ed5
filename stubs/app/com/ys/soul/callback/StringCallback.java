/*
 * Stand-in for the Soul HTTP client's text callback (see com.ys.soul.Soul).
 */
package com.ys.soul.callback;

import com.ys.soul.model.Response;

public abstract class StringCallback {

    public abstract void onSuccess(Response<String> response);

    public void onError(Response<String> response) {
    }
}
