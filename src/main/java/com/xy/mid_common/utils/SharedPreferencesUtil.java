/*
 * Both methods use the private xy_sdk file and pick the typed call from the runtime type of the
 * value passed in.
 */
package com.xy.mid_common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 作用：按默认值的类型（Boolean或String）读写SharedPreferences
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "xy_sdk";

    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        }
        // Any default that is not a Boolean is cast to String, so an Integer default throws
        // ClassCastException; a null default reads as a string lookup.
        return sp.getString(key, (String) defaultObject);
    }

    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else {
            // Any value that is not a Boolean is stored as its text, so null is stored as the
            // string "null".
            editor.putString(key, String.valueOf(object));
        }
        editor.apply();
    }
}
