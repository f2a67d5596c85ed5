/*
 * Holds the fields of one login answer; parse fills them from JSON and also makes that user the
 * shared UserInfo.
 */
package com.weldatra.paysdk.bean;

import org.json.JSONObject;

/**
 * A login answer's data; parse also makes its user the current UserInfo.
 */
public class LoginResult {
    private String message;
    private String userId;
    private String account;
    private String smallId;
    private String token;

    public void parse(JSONObject data) {
        // optString returns "" for a missing key, so absent fields become empty strings rather
        // than null.
        userId = data.optString("user_id");
        account = data.optString("account");
        smallId = data.optString("small_id");
        token = data.optString("token");
        // Runs on every parse, so the last parsed answer replaces the shared user; the token is
        // kept only in this object.
        UserInfo.getInstance().set(userId, account, smallId);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }
}
