/*
 * A shared, stateless gate that logs a reason and refuses when the context is null or no active
 * network reports itself connected.
 */
package com.weldatra.paysdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Allows a request only with a context and a connected network.
 */
public class RequestChecker {
    private static final RequestChecker instance = new RequestChecker();

    public static RequestChecker getInstance() {
        return instance;
    }

    public boolean isAllowed(Context context) {
        if (context == null) {
            LogUtils.error("RequestChecker", "context is null");
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may return null, so a missing manager counts as offline rather than
        // throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no default network; a network that exists but
        // is still connecting also fails.
        if (info == null || !info.isConnected()) {
            LogUtils.error("RequestChecker", "network is not connected");
            return false;
        }
        return true;
    }
}
