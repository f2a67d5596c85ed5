/*
 * Requests the OAID by reflection from the MSA SDK layout that keeps IIdentifierListener under
 * com.bun.miitmdid.interfaces, which OaidManager picks when the IdSupplierImpl class is absent.
 * Unlike the older paths it skips JLibrary.InitEntry and calls MdidSdkHelper.InitSdk directly with
 * a proxied listener. The ID arrives through the proxy, and the returned code is passed to
 * OaidManager.checkOldOaidCode.
 */
package com.xy.mid_common.utils.oaid;

import android.content.Context;

import com.xy.mid_common.utils.LogUtil;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 行业标准 V1.0.25
 */

public class Oaid1025Util {
    /**
     * 获取oaid
     *
     * @param context
     * @param callback
     */
    public static void getOaid(Context context, final OaidListener callback) {
        LogUtil.e("Oaid25Util");
        int code = 0;
        try {
            Class<?> mdidSdkHelper = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            Class<?> onListener = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
            final OaidHandler handler = new OaidHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    LogUtil.e("idListener 回调");
                    String oaid = "";
                    try {
                        // args[1] is read as the supplier; the value is logged before the callback
                        // runs and stays empty if reflection fails.
                        Object idsSupplier = args[1];
                        Method methodGetOaid = idsSupplier.getClass().getDeclaredMethod("getOAID");
                        oaid = (String) methodGetOaid.invoke(idsSupplier);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    LogUtil.e("oaid = " + oaid);
                    if (callback != null) {
                        callback.onGetOaid(oaid);
                    }
                    return null;
                }
            };
            Object listener = Proxy.newProxyInstance(Oaid1025Util.class.getClassLoader(), new Class[]{onListener}, handler);
            Method method = mdidSdkHelper.getDeclaredMethod("InitSdk", Context.class, boolean.class, onListener);
            // A null or non-integer return from InitSdk throws here and leads to the empty-string
            // callback below.
            code = (int) method.invoke(mdidSdkHelper, context, true, listener);
        } catch (Throwable e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onGetOaid("");
            }
        }
        OaidManager.checkOldOaidCode(code, callback);
    }

}
