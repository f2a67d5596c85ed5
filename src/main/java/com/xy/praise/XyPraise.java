/*
 * Sends the praise requests for status, link, screenshot submission and gift claim to the XY
 * server through XyUtil.request, and turns each JSON answer into a Bundle for the caller's
 * Callback. Every public call builds a query string and picks a Reader, then hands both to the
 * private request method. That method passes failures on unchanged and runs successful data
 * through the Reader first.
 */
package com.xy.praise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.xy.mid_common.callback.MidCallback;
import com.xy.mid_common.utils.XyUtil;

/**
 * 作用：好评模块（好评状态、好评链接、提交截图、领取礼包），请求XY服务器
 */
public class XyPraise {

    public static void getSubmitStatus(Activity activity, String uid, String gameId, String fgameId,
                                       final Callback callback) {
        request("/praise/status", XyUtil.query("uid", uid, "gameid", gameId, "fgameid", fgameId), callback,
                data -> {
                    Bundle bundle = new Bundle();
                    // A missing submit_image key reads as false, and getAsBoolean runs only when
                    // the key exists.
                    bundle.putBoolean("SUBMIT_IMAGE", data.has("submit_image") && data.get("submit_image").getAsBoolean());
                    bundle.putBoolean("GET_GIFT", data.has("get_gift") && data.get("get_gift").getAsBoolean());
                    // An absent status becomes the string "0". The value stays a string, not a
                    // number.
                    bundle.putString("FLAG_STATUS", data.has("status") ? data.get("status").getAsString() : "0");
                    return bundle;
                });
    }

    public static void getLinkUrl(Activity activity, String gameId, String fgameId, String linkType,
                                  final Callback callback) {
        request("/praise/link", XyUtil.query("gameid", gameId, "fgameid", fgameId, "type", linkType), callback,
                data -> {
                    Bundle bundle = new Bundle();
                    // A missing url still yields a CHANNEL_URL key, holding an empty string.
                    bundle.putString("CHANNEL_URL", data.has("url") ? data.get("url").getAsString() : "");
                    return bundle;
                });
    }

    public static void subImage(Activity activity, SubInfo subInfo, Callback callback) {
        // The submission and gift answers go through XyUtil.toBundle rather than through a
        // hand-picked set of keys.
        request("/praise/submit", query(subInfo), callback, XyUtil::toBundle);
    }

    public static void getGift(Activity activity, SubInfo subInfo, Callback callback) {
        request("/praise/gift", query(subInfo), callback, XyUtil::toBundle);
    }

    /**
     * The module starts no activity for a result of its own, so no result is its to handle.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * Maps one successful JSON answer to the Bundle handed to Callback.onSuccess.
     */
    private interface Reader {
        Bundle read(JsonObject data);
    }

    /**
     * Each SubInfo field is paired with its lower-case query name, and subImage and getGift send
     * the same set.
     */
    private static String query(SubInfo info) {
        return XyUtil.query("uid", info.uid, "token", info.token, "username", info.userName,
                "gameid", info.gameId, "fgameid", info.fgameId, "channel", info.channel, "sid", info.sid,
                "sname", info.sName, "roleid", info.roleId, "rolename", info.roleName);
    }

    /**
     * Adapts the caller's Callback to a MidCallback of JsonObject. The reader runs inside
     * onSuccess, before the caller sees any result.
     */
    private static void request(String path, String query, final Callback callback, final Reader reader) {
        XyUtil.request(path, query, new MidCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                callback.onSuccess(reader.read(data));
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }
}
