/*
 * Logs at error level under the fixed tag XYSDK; String.valueOf turns a null message into "null".
 */
package com.xy.mid_common.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "XYSDK";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
