package com.xy.mid_common.config;

/**
 * 作用：XY平台配置类
 */
public class XyConfig {

    /**
     * Static and mutable like ChannelConfig; the app copies its build values in before the SDK
     * starts.
     */
    public static String gameId = "", gameFlag = "", fgameId = "", payPackageName = "";
    //true开启信源统计
    public static boolean isInit = false;
    //是否使用fa初始化
    public static boolean isFaInit = false;
    //true打开旧的注销账号页面
    public static boolean isShowCancelAccount = false;
    //XY服务器地址，所有XY请求都以它开头
    public static String serverUrl = "";
}
