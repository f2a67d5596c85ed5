/*
 * Game-side hooks for login success with XYUserInfo, login failure with a code and reason, logout,
 * and resume.
 */
package com.xy.mid_common.callback;

import com.xy.mid_common.bean.XYUserInfo;

/**
 * 作用：游戏的用户回调
 */
public interface UserListener {

    void loginSuccess(XYUserInfo userInfo);

    void loginFail(int retCode, String reason);

    void logout();

    void resume();
}
