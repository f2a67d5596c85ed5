/*
 * One shared instance turns PayInfo into query pairs, places the order at the XY server's
 * /pay/order through XyUtil.request, and answers with a Bundle that holds only orderId and
 * notifyUrl.
 */
package com.xy.mid_common.utils;

import android.app.Activity;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.xy.mid_common.bean.PayData;
import com.xy.mid_common.callback.MidCallback;
import com.xy.mid_common.config.PayInfo;

/**
 * 作用：到XY服务器下单，返回XY订单号和回调地址
 */
public class ChannelPayUtil {

    private static final ChannelPayUtil instance = new ChannelPayUtil();

    public static ChannelPayUtil getInstance() {
        return instance;
    }

    public void startPay(Activity activity, PayInfo payInfo, final MidCallback<Bundle> callback) {
        // Arguments alternate key then value; query encodes each value and sends null as empty, so
        // a null money gives "&money=", and extra1 travels under the key "extra".
        String query = XyUtil.query("money", payInfo.money, "product_id", payInfo.productId,
                "product_name", payInfo.productName, "cp_order_id", payInfo.orderId,
                "server_id", payInfo.serverId, "server_name", payInfo.serverName,
                "role_id", payInfo.roleId, "role_name", payInfo.roleName, "role_level", payInfo.roleLevel,
                "callback_url", payInfo.callbackUrl, "game_uid", payInfo.gameUid, "sdk_uid", payInfo.sdkUid,
                "extra", payInfo.extra1, "fa_username", payInfo.faUserName,
                "plat_id", payInfo.faplat_id, "plat_gid", payInfo.faplat_gid);
        // The common params are added by XyUtil.request, so only order-specific pairs are built
        // here; a failure passes the server's code and msg, or the network error, straight to the
        // caller.
        XyUtil.request("/pay/order", query, new MidCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                // request turns a missing data field into an empty object, so Gson still builds a
                // PayData, and any field it lacks goes into the Bundle as null.
                PayData payData = XyUtil.GSON.fromJson(data, PayData.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", payData.orderId);
                bundle.putString("notifyUrl", payData.notifyUrl);
                callback.onSuccess(bundle);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }
}
