/*
 * Stand-in for a YSDK internal (com.tencent.ysdk.shell.framework.h), which is not served: the
 * framework singleton; c() gives the application's context.
 */
package com.tencent.ysdk.shell.framework;

import android.content.Context;

public class h {
    private static final h instance = new h();

    public static h m() {
        return instance;
    }

    public Context c() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
