/*
 * The single shared record of the signed-in user's ids: anyone can read them, but only code in
 * this package, such as LoginResult.parse, can change them.
 */
package com.weldatra.paysdk.bean;

/**
 * The signed-in channel user, kept by LoginResult.parse from a successful login.
 */
public class UserInfo {
    private static final UserInfo instance = new UserInfo();
    private String userId;
    private String account;
    private String smallId;

    public static UserInfo getInstance() {
        return instance;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccount() {
        return account;
    }

    public String getSmallId() {
        return smallId;
    }

    /**
     * Package-private, so outside callers cannot replace the user; all three values are replaced
     * together.
     */
    void set(String userId, String account, String smallId) {
        this.userId = userId;
        this.account = account;
        this.smallId = smallId;
    }
}
