/*
 * Chooses which OAID path to use by probing which MSA SDK classes can be loaded, and holds the
 * state and checks those paths share. getOaid tries the newest layout first and falls back to
 * older ones, calling the matching util and returning; if none is present, the callback gets an
 * empty string. oaidPemKey caches the certificate text for Oaid240Util. The two check methods turn
 * SDK result codes into an empty-string callback, reading the code constants reflectively from
 * ErrorCode for the older layouts and from InfoCode for the newest.
 */
package com.xy.mid_common.utils.oaid;

import android.content.Context;

public class OaidManager {
    /**
     * Empty means no certificate is loaded yet; Oaid240Util fills it from an asset or a download
     * and reuses it on later calls.
     */
    public static String oaidPemKey = "";

    /**
     * 获取oaid
     *
     * @param context
     * @param callback
     */
    public static void getOaid(Context context, OaidListener callback) {
        try {
            // Both classes must load for the newest path; Class.forName throws when either is
            // missing, which moves on to the next probe. The utils catch their own reflective
            // errors, so falling through comes from these probes.
            Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
            Class.forName("com.bun.miitmdid.pojo.IdSupplierImpl");
            Oaid240Util.getOaid(context, callback);
            return;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
            Oaid1025Util.getOaid(context, callback);
            return;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            Class.forName("com.bun.supplier.IIdentifierListener");
            Oaid1013Util.getOaid(context, callback);
            return;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            Class.forName("com.bun.miitmdid.core.IIdentifierListener");
            Oaid1010Util.getOaid(context, callback);
            return;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Reached when no probe class could be loaded.
        if (callback != null) {
            callback.onGetOaid("");
        }
    }

    /**
     * 检测旧的oaid错误码
     *
     * @param code
     * @param callback
     */
    public static void checkOldOaidCode(int code, OaidListener callback) {
        try {
            Class<?> errorCode = Class.forName("com.bun.miitmdid.core.ErrorCode");
            // getInt(null) reads static fields; a missing class or field throws, and then the
            // method reports nothing.
            int INIT_ERROR_DEVICE_NOSUPPORT = errorCode.getDeclaredField("INIT_ERROR_DEVICE_NOSUPPORT").getInt(null);
            int INIT_ERROR_LOAD_CONFIGFILE = errorCode.getDeclaredField("INIT_ERROR_LOAD_CONFIGFILE").getInt(null);
            int INIT_ERROR_MANUFACTURER_NOSUPPORT = errorCode.getDeclaredField("INIT_ERROR_MANUFACTURER_NOSUPPORT").getInt(null);
            int INIT_HELPER_CALL_ERROR = errorCode.getDeclaredField("INIT_HELPER_CALL_ERROR").getInt(null);

            if (code == INIT_ERROR_DEVICE_NOSUPPORT ||
                    code == INIT_ERROR_LOAD_CONFIGFILE ||
                    code == INIT_ERROR_MANUFACTURER_NOSUPPORT ||
                    code == INIT_HELPER_CALL_ERROR
            ) {
                if (callback != null) {
                    callback.onGetOaid("");
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测oaid错误码
     *
     * @param code
     * @param callback
     */
    public static void checkOaidCode(int code, OaidListener callback) {
        try {
            Class<?> infoCode = Class.forName("com.bun.miitmdid.core.InfoCode");
            int INIT_ERROR_CERT_ERROR = infoCode.getDeclaredField("INIT_ERROR_CERT_ERROR").getInt(null);
            int INIT_ERROR_DEVICE_NOSUPPORT = infoCode.getDeclaredField("INIT_ERROR_DEVICE_NOSUPPORT").getInt(null);
            int INIT_ERROR_LOAD_CONFIGFILE = infoCode.getDeclaredField("INIT_ERROR_LOAD_CONFIGFILE").getInt(null);
            int INIT_ERROR_MANUFACTURER_NOSUPPORT = infoCode.getDeclaredField("INIT_ERROR_MANUFACTURER_NOSUPPORT").getInt(null);
            int INIT_ERROR_SDK_CALL_ERROR = infoCode.getDeclaredField("INIT_ERROR_SDK_CALL_ERROR").getInt(null);

            // Codes outside these five, including success codes, produce no callback here; the ID
            // then comes through the SDK listener.
            if (code == INIT_ERROR_CERT_ERROR
                    || code == INIT_ERROR_DEVICE_NOSUPPORT
                    || code == INIT_ERROR_LOAD_CONFIGFILE
                    || code == INIT_ERROR_MANUFACTURER_NOSUPPORT
                    || code == INIT_ERROR_SDK_CALL_ERROR
            ) {
                if (callback != null) {
                    callback.onGetOaid("");
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
