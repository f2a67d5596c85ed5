/*
 * Stand-in for a YSDK internal (com.tencent.ysdk.shell.g9), which is not served: runs a task on
 * the main thread.
 */
package com.tencent.ysdk.shell;

import android.os.Handler;
import android.os.Looper;

public class g9 {

    public static void a(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
