/*
 * Holds the user data returned at login, read and written by Gson, where each field's JSON key
 * comes from its SerializedName and every field is a String that stays null when the key is
 * absent.
 */
package com.xy.mid_common.bean;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.xy.mid_common.utils.RawStringJsonAdapter;

/**
 * 作用：登录时用户信息
 */
public class LoginUserInfo {

    @SerializedName("plat_id")
    public String plat_id;
    @SerializedName("plat_gid")
    public String plat_gid;

    @SerializedName("user_name")
    public String user_name;

    @SerializedName("fausername")
    public String fausername;
    @SerializedName("fauid")
    public String fauid;
    @SerializedName("token")
    public String token;
    @SerializedName("uid")
    public String uid;
    @SerializedName("access_token")
    public String access_token;

    @SerializedName("isreg")
    public String isreg;

    @SerializedName("xyuid")
    public String xyuid;

    @SerializedName("pf_uid")
    public String pf_uid;
    @SerializedName("pf_username")
    public String pf_username;
    @SerializedName("pf_access_token")
    public String pf_access_token;

    @SerializedName("overtime")
    public String overtime;

    @SerializedName("ticket")
    public String ticket;
    @SerializedName("xy_gid")
    public String xy_gid;
    /**
     * Java name and JSON key differ here: this field reads and writes the key xy_sign.
     */
    @SerializedName("xy_sign")
    public String sign;

    /**
     * Gson hands this field to RawStringJsonAdapter instead of its default String handling;
     * pf_params below does the same.
     */
    @JsonAdapter(RawStringJsonAdapter.class)
    @SerializedName("pf_response")
    public String pf_response;

    @JsonAdapter(RawStringJsonAdapter.class)
    @SerializedName("pf_params")
    public String pf_params;

}
