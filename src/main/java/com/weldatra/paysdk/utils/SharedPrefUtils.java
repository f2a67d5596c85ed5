/*
 * Stores two boolean switches in the private preferences file named by FILE_NAME; each setter goes
 * through put, which writes one key.
 */
package com.weldatra.paysdk.utils;

import android.content.Context;

public class SharedPrefUtils {
    public static final String FILE_NAME = "paysdk";
    private static final SharedPrefUtils instance = new SharedPrefUtils();

    public static SharedPrefUtils getInstance() {
        return instance;
    }

    public void setInAppPayEnabled(Context context, boolean enabled) {
        put(context, "in_app_pay_enabled", enabled);
    }

    public void setInAppPayTestEnabled(Context context, boolean enabled) {
        put(context, "in_app_pay_test_enabled", enabled);
    }

    private void put(Context context, String key, boolean value) {
        // apply updates the in-memory value at once and writes to disk in the background, so the
        // call does not block.
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
