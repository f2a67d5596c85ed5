/*
 * Holds a logged-in user's profile, which Gson fills from either the main key or its alternate,
 * such as uid for id, while writing always uses the main key.
 */
package com.xy.mid_common.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class XYUserInfo implements Serializable {

    @SerializedName(value = "id", alternate = "uid")
    public String id;
    @SerializedName(value = "nickname", alternate = "username")
    public String nickName;
    @SerializedName("sex")
    public String sex;
    @SerializedName(value = "headimgurl", alternate = "headerimg")
    public String headImgUrl;
    @SerializedName(value = "access_token", alternate = "token")
    public String token;
    /**
     * Fields without SerializedName are read and written under their own Java names.
     */
    public String loginTime;  //登录时间
    public String bangWx; //微信绑定状态

    public String qduid;
    public String chGuid;

    public XYUserInfo() {

    }

    /**
     * Leaves bangWx, qduid and chGuid null.
     */
    public XYUserInfo(String id, String nickName, String sex, String headImgUrl, String token, String loginTime) {
        this.id = id;
        this.nickName = nickName;
        this.sex = sex;
        this.headImgUrl = headImgUrl;
        this.token = token;
        this.loginTime = loginTime;
    }
}
