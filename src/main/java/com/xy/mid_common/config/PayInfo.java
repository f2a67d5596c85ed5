/*
 * Collects the payment request a game passes in: amount, product, order, server and role, plus
 * optional account, extra and channel fields. Every field starts as an empty String, so a field
 * the caller never sets reads as empty rather than null.
 */
package com.xy.mid_common.config;

/**
 * 作用：支付信息
 */
public class PayInfo {

    //基本支付信息（必须）
    public String money = "";//元
    public String productId = "";
    public String productName = "";
    public String orderId = "";

    public String serverId = "";
    public String serverName = "";

    public String roleId = "";
    public String roleName = "";
    public String roleLevel = "";

    public String callbackUrl = ""; //回调地址
    public String purchaseType = "";

    //基本支付信息（可选，部分sdk需要传）
    public String gameUid = "";
    public String sdkUid = "";
    public String sdkUname = "";
    public String sdkNickName = "";
    public String sdkPhone = "";

    //额外自定义字段
    public String extra1 = "";
    public String extra2 = "";
    public String extra3 = "";


    /**
     * These three fields are the last ones toString prints.
     */
    public String faUserName = "";
    public String faplat_id = "";
    public String faplat_gid = "";

    public String dyRiskControlInfo = "";  //抖音风控信息
    public String yyb_openid = "";
    public String yyb_openkey = "";
    public String yyb_logintype = "";
    public String yyb_zoneid = "";
    public String yyb_pf = "";
    public String yyb_pfkey = "";


    /**
     * Lists each field from money through faplat_gid as name='value', in declaration order;
     * dyRiskControlInfo and the yyb fields are left out, so they never show in this text. A field
     * set to null prints as null.
     */
    @Override
    public String toString() {
        // With only money set to 6, the text starts PayInfo{money='6', productId='' and every
        // other listed field shows as ''.
        return "PayInfo{" +
                "money='" + money + '\'' +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", orderId='" + orderId + '\'' +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", callbackUrl='" + callbackUrl + '\'' +
                ", purchaseType='" + purchaseType + '\'' +
                ", gameUid='" + gameUid + '\'' +
                ", sdkUid='" + sdkUid + '\'' +
                ", sdkUname='" + sdkUname + '\'' +
                ", sdkNickName='" + sdkNickName + '\'' +
                ", sdkPhone='" + sdkPhone + '\'' +
                ", extra1='" + extra1 + '\'' +
                ", extra2='" + extra2 + '\'' +
                ", extra3='" + extra3 + '\'' +
                ", faUserName='" + faUserName + '\'' +
                ", faplat_id='" + faplat_id + '\'' +
                ", faplat_gid='" + faplat_gid + '\'' +
                '}';
    }
}
