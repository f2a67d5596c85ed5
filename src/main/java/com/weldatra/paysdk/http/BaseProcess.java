package com.weldatra.paysdk.http;

import android.os.Handler;

/**
 * A request that builds its signed body and posts it, answering the handler.
 */
public abstract class BaseProcess {

    public abstract String buildSignedParams();

    public abstract void postOrder(Handler handler);
}
