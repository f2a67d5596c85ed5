/*
 * getInstance creates the object lazily under the class lock, so concurrent first calls share one
 * object; any failure to load, instantiate or cast falls back to a plain XYSDKInterface.
 */
package com.xy.mid_common;

/**
 * 作用：进程内唯一的SDK入口。渠道实现 com.xy.XYFunction 按类名加载，没有时用 XYSDKInterface。
 */
public class XYSdk {

    private static XYSDKInterface instance;

    public static synchronized XYSDKInterface getInstance() {
        if (instance == null) {
            try {
                instance = (XYSDKInterface) Class.forName("com.xy.XYFunction").newInstance();
            } catch (Exception e) {
                instance = new XYSDKInterface();
            }
        }
        return instance;
    }
}
