/*
 * Stand-in for the XY push service (com.xy.push), which is not served: registering makes a token
 * once and keeps it for the process.
 */
package com.xy.push;

import android.content.Context;

import java.util.UUID;

public class XYPush {
    private static String token;

    public static synchronized void registerPush(Context context, boolean debug) {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
    }

    public static synchronized String getPushToken(Context context) {
        registerPush(context, false);
        return token;
    }
}
