/*
 * Keeps channel settings as public static fields, so one value is shared by all code in the
 * process and a write anywhere is seen by later reads. The String settings start empty, and the
 * defaults below hold until something assigns them.
 */
package com.xy.mid_common.config;

/**
 * 作用：渠道配置类
 */
public class ChannelConfig {

    /**
     * Holds the literal text channelFlag until reassigned.
     */
    public static String channelFlag = "channelFlag";
    //是否跳转到平台登陆页面
    public static boolean isXYPlat = true;
    //渠道配置信息
    public static String xyChannelId = "", appChannel = "", game_channel = "", cAppId = "", cAppSecret = "", cAppKey = "", cAppPublKey = "", productUnit = "";
    //屏幕方向
    public static int screenOrientation = 1;

    public static boolean huawei_fenbao = false;//华为推广统计，默认false

    public static String huawei_ext = "";//华为推广统计使用，混服渠道备注信息，分包渠道无需填写
    public static String huawei_appid = "";//接入华为联运平台时其他参数
    public static String huawei_callback = "";//支付成功后回调最终方，填写最终接收支付信息的CP游戏Server地址
    public static String huawei_referre_ext = "";//推广渠道


    //合服 配置联运渠道id
    public static String ginger = "";

    //添加二级渠道
    public static String pf_channleId = "";

    //游戏平台主动退出进程
    public static boolean isMultiProcessExit = false;//是否在子进程退出进程

    //是否使用应用宝新Key
    public static boolean isYYBNewKey = false;
    public static String yybPayKey = "";

    /**
     * Starts at 10 until reassigned; as an int it holds whole numbers only.
     */
    public static int exchangeRate = 10;//游戏自定义汇率

    //花生游戏，需要，游戏唯一标识
    public static String gameLable = "";
    public static boolean isYYBZhiGou = false;
    public static boolean isHWNewGame = false;   //签名新规则


    //是否使用二级渠道
    public static boolean isSubQdLevel = false;


    //盘古渠道，支付Key
    public static String cpPublishKey = "";
    public static String cpMerchNo = "";

}
