/*
 * Shows a confirm dialog whose buttons report to the callback; closing it with back or an outside
 * touch calls neither method, because no cancel listener is set.
 */
package com.xy.mid_common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.xy.mid_common.callback.MidCallback;

public class AppUtil {

    /**
     * 退出确认框：确定走onSuccess，取消走onFail
     */
    public static void exit(Activity activity, final MidCallback<Bundle> callback) {
        new AlertDialog.Builder(activity)
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("确定", (dialog, which) -> callback.onSuccess(null))
                .setNegativeButton("取消", (dialog, which) -> callback.onFail(-1, "取消退出"))
                .show();
    }
}
