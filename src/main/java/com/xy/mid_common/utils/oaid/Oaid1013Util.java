/*
 * Requests the OAID by reflection from the MSA SDK layout whose listener interface is
 * com.bun.supplier.IIdentifierListener. JLibrary.InitEntry has to run before InitSdk, so init
 * comes first; a proxy built on OaidHandler then receives the ID asynchronously. The integer
 * InitSdk returns is checked by OaidManager.checkOldOaidCode, which turns known failure codes into
 * an empty-string callback.
 */
package com.xy.mid_common.utils.oaid;

import android.content.Context;

import com.xy.mid_common.utils.LogUtil;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 行业标准 V1.0.13
 */

public class Oaid1013Util {
    /**
     * 获取oaid
     *
     * @param context
     * @param callback
     */
    public static void getOaid(Context context, final OaidListener callback) {
        LogUtil.e("Oaid13Util");
        int code = 0;
        try {
            Class<?> mdidSdkHelper = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            // init swallows its own errors, so a failing InitEntry does not stop the InitSdk call
            // that follows.
            init(context);
            Class<?> onListener = Class.forName("com.bun.supplier.IIdentifierListener");
            final OaidHandler handler = new OaidHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    LogUtil.e("idListener 回调");
                    String oaid = "";
                    try {
                        // The second callback argument is taken as the supplier; if reading
                        // getOAID throws, the empty default still goes to the callback.
                        Object idsSupplier = args[1];
                        Method methodGetOaid = idsSupplier.getClass().getDeclaredMethod("getOAID");
                        oaid = (String) methodGetOaid.invoke(idsSupplier);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    if (callback != null) {
                        callback.onGetOaid(oaid);
                    }
                    LogUtil.e("oaid = " + oaid);
                    return null;
                }
            };
            Object listener = Proxy.newProxyInstance(Oaid1013Util.class.getClassLoader(), new Class[]{onListener}, handler);
            Method method = mdidSdkHelper.getDeclaredMethod("InitSdk", Context.class, boolean.class, onListener);
            // The Integer cast unboxes InitSdk's return value; a null or non-integer result throws
            // and is caught below, giving the callback an empty string.
            code = (Integer) method.invoke(mdidSdkHelper, context, true, listener);
        } catch (Throwable e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onGetOaid("");
            }
        }
        OaidManager.checkOldOaidCode(code, callback);
    }

    private static void init(Context context) {
        Class<?> jLibrary;
        try {
            jLibrary = Class.forName("com.bun.miitmdid.core.JLibrary");
            Method initEntry = jLibrary.getDeclaredMethod("InitEntry", Context.class);
            initEntry.invoke(jLibrary, context);
        } catch (Throwable th) {
            th.printStackTrace();
        }

    }
}
