/*
 * Mutable holder whose ten fields XyPraise.query sends as query pairs, in the order declared here.
 */
package com.xy.praise;

/**
 * 作用：好评提交图片、领取礼包时上报的信息
 */
public class SubInfo {

    public String uid;
    public String token;
    public String userName;
    public String gameId;
    public String fgameId;
    public String channel;
    public String sid;
    public String sName;
    public String roleId;
    public String roleName;
}
