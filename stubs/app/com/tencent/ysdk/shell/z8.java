/*
 * Stand-in for a YSDK internal (com.tencent.ysdk.shell.z8), which is not served: a task that opens
 * an address with ACTION_VIEW.
 */
package com.tencent.ysdk.shell;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class z8 implements Runnable {
    private final Context context;
    private final String url;

    public z8(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void run() {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
