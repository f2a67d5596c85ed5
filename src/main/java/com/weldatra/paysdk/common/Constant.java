/*
 * A global, mutable online flag for the device, false until something sets it.
 */
package com.weldatra.paysdk.common;

public class Constant {
    //设备是否已上线
    public static boolean deviceIsOnLine = false;
}
