/*
 * Asks the XY server's /login/verify with the appchannel pair followed by the caller's ready query
 * text, and turns the returned data into LoginUserInfo through Gson.
 */
package com.xy.mid_common.utils;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.xy.mid_common.bean.LoginUserInfo;
import com.xy.mid_common.callback.LoginVerifyCallback;
import com.xy.mid_common.callback.MidCallback;

/**
 * 作用：渠道登录后到XY服务器验证
 */
public class ChannelLoginUtil {

    /**
     * paramStr is the ready "&pgid=…&ly_uid=…&ly_token=…" part of the query.
     */
    public static void loginVerify(Activity activity, String appChannel, CharSequence paramStr,
                                   final LoginVerifyCallback callback) {
        // paramStr is appended as it is, so it must begin with "&" and already have its values
        // encoded.
        XyUtil.request("/login/verify", XyUtil.query("appchannel", appChannel) + paramStr, new MidCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                // An empty data object gives a LoginUserInfo with default field values; failures
                // pass the code and message straight through.
                callback.onSuccess(XyUtil.GSON.fromJson(data, LoginUserInfo.class));
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }
}
