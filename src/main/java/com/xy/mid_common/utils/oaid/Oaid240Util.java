/*
 * Obtains the OAID through the certificate-based MSA SDK, all by reflection. getOaid loads the
 * native msaoaidsec library on non-x86 CPUs, then takes the PEM text cached in
 * OaidManager.oaidPemKey or reads it from an asset named after the package, and calls oaidSdkInit.
 * That runs InitCert once per process and then InitSdk with a proxied listener. The listener reads
 * the ID, and when the device reports a limited ID that can be unlocked, it calls
 * requestOAIDPermission, whose callback reruns oaidSdkInit with permission checking off. The
 * static flags isArchSupport and isCertInit are shared across all these calls and across requests.
 */
package com.xy.mid_common.utils.oaid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.xy.mid_common.utils.LogUtil;
import com.ys.soul.Soul;
import com.ys.soul.callback.StringCallback;
import com.ys.soul.model.Response;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 行业标准 V2.4
 */

public class Oaid240Util {
    /**
     * Set by loadLibrary; when false, the listener skips reading the supplier and reports an empty
     * ID.
     */
    private static boolean isArchSupport;
    /**
     * Becomes true only after InitCert succeeds, so a failed certificate setup is tried again on
     * the next oaidSdkInit.
     */
    private static boolean isCertInit;
    /**
     * Asset name built by the most recent getOaidPem call, for example com.example.app.cert.pem.
     */
    private static String pemName = "";

    /**
     * 获取oaid
     *
     * @param context
     * @param listener
     */
    public static void getOaid(Context context, final OaidListener listener) {
        LogUtil.e("Oaid240Util");
        try {
            // The returned text is only logged; what lasts is the isArchSupport flag, which the
            // listener checks later.
            String result = loadLibrary("msaoaidsec");
            LogUtil.e("loadLibrary = " + result);

            // 已有缓存的证书则直接初始化，否则从 asset 文件读取证书
            if (!TextUtils.isEmpty(OaidManager.oaidPemKey)) {
                oaidSdkInit(context, OaidManager.oaidPemKey, true, listener);
            } else {
                getOaidPem(context, listener);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onGetOaid("");
            }
        }
    }

    /**
     * 申请OAID相关权限，回调后重新初始化
     *
     * @param context
     * @param pemKey
     * @param errorOaid
     * @param callback
     */
    private static void requestOAIDPermission(final Context context, final String pemKey, final String errorOaid, final OaidListener callback) {
        try {
            Class<?> mdidSdkHelper = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            Class<?> onPermissionCallbackListener = Class.forName("com.bun.miitmdid.interfaces.IPermissionCallbackListener");
            final OaidHandler handler = new OaidHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    LogUtil.e("requestOAIDPermission 回调");
                    // checkPermission is false on this rerun, so the listener cannot ask for
                    // permission again and the chain ends after one request.
                    oaidSdkInit(context, pemKey, false, callback);
                    return null;
                }
            };
            Object listener = Proxy.newProxyInstance(Oaid240Util.class.getClassLoader(), new Class[]{onPermissionCallbackListener}, handler);
            Method method = mdidSdkHelper.getDeclaredMethod("requestOAIDPermission", Context.class, onPermissionCallbackListener);
            method.invoke(mdidSdkHelper, context, listener);
        } catch (Throwable th) {
            th.printStackTrace();
            if (callback != null) {
                // If the request itself cannot be made, the ID read before the request, possibly
                // empty, is delivered instead.
                callback.onGetOaid(errorOaid);
            }
        }
    }

    /**
     * 初始化
     *
     * @param context
     * @param checkPermission
     * @param callback
     */
    private static void oaidSdkInit(final Context context, final String pemKey, final boolean checkPermission, final OaidListener callback) {
        // An empty key covers both a missing asset and a failed read, since loadPemFromAssetFile
        // returns an empty string in those cases.
        if (TextUtils.isEmpty(pemKey)) {
            if (callback != null) {
                callback.onGetOaid("");
            }
            return;
        }
        int code = 0;
        try {
            Class<?> mdidSdkHelper = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            Class<?> onIdsValidListener = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
            final OaidHandler handler = new OaidHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    LogUtil.e("oaid 回调");
                    String oaid = "";
                    try {
                        // With null args or an x86 CPU nothing is read, so oaid stays empty; here
                        // the supplier is args[0], not args[1] as in the older SDK paths.
                        if (args != null && isArchSupport) {
                            Object idsSupplier = args[0];
                            Method methodGetOaid = idsSupplier.getClass().getDeclaredMethod("getOAID");
                            oaid = (String) methodGetOaid.invoke(idsSupplier);
                            LogUtil.e("methodGetOaid invoke oaid = " + oaid);

                            // 判断该设备是否支持申请OAID权限
                            Method methodIsSupportRequestOAIDPermission = idsSupplier.getClass().getDeclaredMethod("isSupportRequestOAIDPermission");
                            boolean isSupport = (boolean) methodIsSupportRequestOAIDPermission.invoke(idsSupplier);
                            LogUtil.e("isSupportRequestOAIDPermission = " + isSupport);

                            Method methodIsLimited = idsSupplier.getClass().getDeclaredMethod("isLimited");
                            boolean isLimited = (boolean) methodIsLimited.invoke(idsSupplier);
                            LogUtil.e("isLimited = " + isLimited);

                            // 判断设备是否支持获取 OAID
                            Method methodIsSupported = idsSupplier.getClass().getDeclaredMethod("isSupported");
                            boolean isSupported = (boolean) methodIsSupported.invoke(idsSupplier);
                            LogUtil.e("isSupported = " + isSupported);

                            // Permission is requested only when all four hold: checking is
                            // enabled, the ID is supported, the ID is limited and the request is
                            // supported; otherwise the value just read, even if empty, goes to the
                            // callback.
                            if (checkPermission && isSupported) {
                                // 受限且支持申请权限时，先申请权限再重新获取
                                if (isLimited && isSupport) {
                                    requestOAIDPermission(context, pemKey, oaid, callback);
                                    return null;
                                }
                            }
                        }
                    } catch (Throwable th) {
                        // A failure after getOAID succeeded keeps the value already read, so a
                        // later reflection error still delivers it.
                        th.printStackTrace();
                    }

                    LogUtil.e("oaid = " + oaid);

                    if (callback != null) {
                        callback.onGetOaid(oaid);
                    }
                    return null;
                }
            };
            Object listener = Proxy.newProxyInstance(Oaid240Util.class.getClassLoader(), new Class[]{onIdsValidListener}, handler);

            // 证书只初始化一次
            if (!isCertInit) {
                Method initCertMethod = mdidSdkHelper.getDeclaredMethod("InitCert", Context.class, String.class);
                // The cast unboxes InitCert's boolean; a null return throws into the catch below.
                isCertInit = (boolean) initCertMethod.invoke(mdidSdkHelper, context, pemKey);
                LogUtil.e("isCertInit = " + isCertInit);
                if (!isCertInit) {
                    LogUtil.e("证书初始化失败");
                    if (callback != null) {
                        callback.onGetOaid("");
                    }
                    return;
                }
            }

            // The five parameter types must match the SDK signature exactly, or getDeclaredMethod
            // throws and the callback gets an empty string.
            Method method = mdidSdkHelper.getDeclaredMethod("InitSdk", Context.class, boolean.class, boolean.class, boolean.class, boolean.class, onIdsValidListener);
            // 返回值是调用SDK接口的结果码，并非获取到的 OAID 数据
            code = (int) method.invoke(mdidSdkHelper, context, true, true, false, false, listener);
            LogUtil.e("code = " + code);
        } catch (Throwable th) {
            th.printStackTrace();
            if (callback != null) {
                callback.onGetOaid("");
            }
        }
        // Reached after InitSdk, or with code 0 after an exception; the early returns for an empty
        // key and a failed certificate skip this check.
        OaidManager.checkOaidCode(code, callback);
    }


    /**
     * 从证书服务器获取OAID证书
     *
     * @param context
     * @param uri
     * @param callback
     */
    private static void getOaidPemKey(final Context context, final String uri, final OaidListener callback) {
        // Requests uri through the Soul client; a non-empty body is cached in
        // OaidManager.oaidPemKey before initialisation so later getOaid calls reuse it, while an
        // empty body or an error reports an empty ID.
        Soul.loopGet(uri).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                final String pemKey = response.body();
                if (TextUtils.isEmpty(pemKey)) {
                    if (callback != null) {
                        callback.onGetOaid("");
                    }
                } else {
                    OaidManager.oaidPemKey = pemKey;
                    oaidSdkInit(context, pemKey, true, callback);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (callback != null) {
                    callback.onGetOaid("");
                }
            }
        });
    }

    /**
     * 从asset文件中读取证书
     *
     * @param context
     * @param listener
     */
    private static void getOaidPem(final Context context, final OaidListener listener) {
        String packageName = getPackageName(context);
        pemName = packageName + ".cert.pem";
        // The key is cached even when empty, and an empty cache makes the next getOaid read the
        // asset again.
        OaidManager.oaidPemKey = loadPemFromAssetFile(context, pemName);
        oaidSdkInit(context, OaidManager.oaidPemKey, true, listener);
    }

    /**
     * 判断是否是x86系列的架构，非x86时加载库
     *
     * @param libName
     */
    private static String loadLibrary(String libName) {
        try {
            Class<?> system = Class.forName("android.os.SystemProperties");
            Method get = system.getMethod("get", String.class, String.class);
            String value = (String) get.invoke(system, "ro.product.cpu.abi", "");
            // The ABI comes from the ro.product.cpu.abi system property; for example x86_64
            // contains x86, so the library is not loaded and isArchSupport becomes false.
            if (value.contains("x86")) {
                isArchSupport = false;
            } else {
                isArchSupport = true;
                System.loadLibrary(libName);
            }
        } catch (Throwable th) {
        }
        // If the property lookup threw, isArchSupport keeps its earlier value (false on first
        // use); if System.loadLibrary threw, it was already set to true.
        if (!isArchSupport) {
            return "Arch: x86\n";
        }
        return "Arch: Not x86";
    }

    /**
     * 从assets文件中读取字符串
     *
     * @param context
     * @param assetFileName
     * @return
     */
    public static String loadPemFromAssetFile(Context context, String assetFileName) {
        Log.e("xysdk", "assetFileName:" + assetFileName);
        try (InputStream in = context.getAssets().open(assetFileName);
             BufferedReader br = new BufferedReader(new InputStreamReader(in))) {
            StringBuilder out = new StringBuilder();
            String line;
            // Each line gets a newline appended, so lines A and B become "A\nB\n", which keeps the
            // PEM line layout with a trailing newline.
            while ((line = br.readLine()) != null) {
                out.append(line);
                out.append('\n');
            }
            return out.toString();
        } catch (IOException ex) {
            // A missing asset makes open throw an IOException, so the caller receives an empty
            // string.
            Log.e("xysdk", "loadPemFromAssetFile failed");
        }
        return "";
    }

    /**
     * 获取包名
     *
     * @param context
     * @return
     */
    public static String getPackageName(Context context) {
        ApplicationInfo applicationInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {

        }
        return applicationInfo.packageName;
    }

}
