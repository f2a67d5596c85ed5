/*
 * Holds a game role's server, identity, stats and item data, with toString giving a readable dump.
 * String fields start empty, while roleSum and itemType start at 0.
 */
package com.xy.mid_common.config;

import org.json.JSONObject;

/**
 * 作用：游戏角色信息
 */
public class RoleInfo {

    public String serverId = "";
    public String serverName = "";

    public String roleId = "";
    public String roleName = "";
    public String level = "";
    public String createRoleTime = "";

    public String uid = "";
    public String powerNum = "";
    public String gameVipLevel = "";
    public String gameMoney = "";
    public int roleSum;
    /**
     * Unlike the other fields this one has no default, so it is null until assigned; callers
     * reading it must handle that.
     */
    public JSONObject paramsObj;

    public String ext1 = "";

    public int itemType;                 //物品信息（虚拟币余额
    public String itemId = "";               //物品信息Id(虚拟币id
    public String type = "";                 //事件类型


    /**
     * Leaves out roleSum and paramsObj, prints ext1 before uid, and wraps itemType in quotes even
     * though it is an int, so 0 shows as itemType='0'.
     */
    @Override
    public String toString() {
        return "RoleInfo{" +
                "serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", level='" + level + '\'' +
                ", createRoleTime='" + createRoleTime + '\'' +
                ", ext1='" + ext1 + '\'' +
                ", uid='" + uid + '\'' +
                ", powerNum='" + powerNum + '\'' +
                ", gameVipLevel='" + gameVipLevel + '\'' +
                ", gameMoney='" + gameMoney + '\'' +
                ", itemType='" + itemType + '\'' +
                ", itemId='" + itemId + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
