package com.xy.mid_common.bean;

/**
 * 作用：XY服务器下发的游戏设置
 */
public class XY2NewSettings {

    //用户协议
    public String agreementUrl;
    //隐私协议
    public String privacyUrl;
    //注销账号
    public String cancelAccountUrl;
    //客服
    public String serviceUrl;
}
