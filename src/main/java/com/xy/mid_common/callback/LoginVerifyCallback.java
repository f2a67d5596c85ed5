/*
 * Receives either the verified LoginUserInfo or a failure code with its message.
 */
package com.xy.mid_common.callback;

import com.xy.mid_common.bean.LoginUserInfo;

/**
 * 作用：渠道登录验证回调
 */
public interface LoginVerifyCallback {

    void onSuccess(LoginUserInfo info);

    void onFail(int code, String msg);
}
