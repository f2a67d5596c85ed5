/*
 * Every XY call goes through request, which puts the shared commonParams in front of the caller's
 * query and unpacks the answer envelope. initCommonParams must run first: it fills the map and
 * starts the settings fetch. initSensitiveParams adds device ids later, and because the map is
 * read on each request, only requests made after that carry them. The report methods wrap request
 * in a callback that only logs, query builds the encoded pairs, and toBundle flattens a data
 * object for callers.
 */
package com.xy.mid_common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xy.mid_common.XYSDKInterface;
import com.xy.mid_common.XYSdk;
import com.xy.mid_common.bean.XY2NewSettings;
import com.xy.mid_common.callback.MidCallback;
import com.xy.mid_common.callback.XYInvitationCode;
import com.xy.mid_common.config.ChannelConfig;
import com.xy.mid_common.config.XyConfig;
import com.xy.mid_common.utils.oaid.OaidManager;
import com.ys.soul.Soul;
import com.ys.soul.callback.StringCallback;
import com.ys.soul.model.Response;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 作用：XY服务器请求（设置、信源统计、活动状态）。每个请求都带上公共参数，
 * 服务器统一返回 {"code":200,"msg":"","data":{}}，code不是200即失败。
 */
public class XyUtil {

    /**
     * One Gson instance shared with callers such as ChannelLoginUtil and ChannelPayUtil to map
     * data objects onto beans.
     */
    public static final Gson GSON = new Gson();
    /**
     * Insertion order decides the order of the common params in every URL; putting the same key
     * again changes its value but keeps its place. The map is written by the init methods and by
     * the oaid callback and has no locking.
     */
    private static final Map<String, String> commonParams = new LinkedHashMap<>();

    public static void initCommonParams(Application application) {
        // Reads the static config at this moment, so XyConfig.gameId and ChannelConfig.xyChannelId
        // must already be set.
        commonParams.put("gameid", XyConfig.gameId);
        commonParams.put("channel", ChannelConfig.xyChannelId);
        commonParams.put("package", application.getPackageName());
        try {
            // The checked lookup failure is caught so that version is still present, as an empty
            // value.
            commonParams.put("version", application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            commonParams.put("version", "");
        }
        commonParams.put("device", Build.MODEL);
        // The settings request already carries the params put above, plus android_id and oaid only
        // if initSensitiveParams ran earlier.
        request("/settings", "", new MidCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                // Replaces the settings that XYCancelAccountActivity and its subclasses read when
                // they open; pages opened earlier keep the address they resolved.
                XYSdk.getInstance().settings = GSON.fromJson(data, XY2NewSettings.class);
            }

            @Override
            public void onFail(int code, String msg) {
                // A failed fetch is only logged and not retried, so the settings stay as they
                // were.
                LogUtil.e("settings fail " + code + " " + msg);
            }
        });
    }

    /**
     * 同意协议后才读取的设备标识
     */
    public static void initSensitiveParams(Activity activity) {
        // Settings.Secure.getString may return null; query later sends that as an empty value.
        commonParams.put("android_id", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
        // The oaid arrives through a callback, so requests sent before it answers go without it.
        OaidManager.getOaid(activity, oaid -> commonParams.put("oaid", oaid));
    }

    /**
     * The dialog cannot be cancelled, so only a button closes it: agreeing reports null to
     * commonUserAgreementCallback, and refusing finishes the activity.
     */
    public static void showCommonUserAgreement(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("用户协议及隐私政策")
                .setMessage("请阅读并同意用户协议及隐私政策后进入游戏")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> XYSdk.getInstance().commonUserAgreementCallback.onSuccess(null))
                .setNeutralButton("查看协议", (dialog, which) -> {
                    // A button click always closes the dialog, so after opening the agreement with
                    // code "1" a new copy of the dialog is shown at once.
                    XYSDKInterface.showUserAgreementPrivac(activity, "1");
                    showCommonUserAgreement(activity);
                })
                .setNegativeButton("不同意", (dialog, which) -> activity.finish())
                .show();
    }

    public static void XYCreateRole(Activity activity, String uid, String serverId, String roleId, String roleName) {
        // Each report fires and forgets, and the activity argument is not sent; e.g. uid "12" and
        // sid "3" give a query beginning "&uid=12&sid=3".
        report("/report/xy/createRole", "uid", uid, "sid", serverId, "roleid", roleId, "rolename", roleName);
    }

    public static void XYLoginGame(String uid, String serverId) {
        report("/report/xy/loginGame", "uid", uid, "sid", serverId);
    }

    public static void XYPlayLog(Activity activity, String uid, String serverId, String roleId, String roleName, String level) {
        report("/report/xy/playLog", "uid", uid, "sid", serverId, "roleid", roleId, "rolename", roleName, "level", level);
    }

    public static void updateRoleGrade(Activity activity, String uid, String serverId, String level) {
        report("/report/xy/roleGrade", "uid", uid, "sid", serverId, "level", level);
    }

    public static void sendDanaCreateRole(String uid, String serverId, String channelId, String channelFlag, String roleId, String roleName) {
        report("/report/dana/createRole", "uid", uid, "sid", serverId, "channelid", channelId,
                "channelflag", channelFlag, "roleid", roleId, "rolename", roleName);
    }

    public static void sendDanaGameLogin(String uid, String serverId, String roleId, String channelId, String channelFlag) {
        report("/report/dana/loginGame", "uid", uid, "sid", serverId, "roleid", roleId,
                "channelid", channelId, "channelflag", channelFlag);
    }

    /**
     * type "1" 创建角色, "0" 角色登录
     */
    public static void fasdKCreateRoleandPlayLog(Activity activity, String uid, String serverId, String roleId,
                                                 String roleName, String level, String type) {
        // type is passed through unchanged as the type pair, so the server receives "1" or "0"
        // exactly as the caller gave it.
        report("/report/fa/role", "uid", uid, "sid", serverId, "roleid", roleId, "rolename", roleName,
                "level", level, "type", type);
    }

    public static void fasdkUpdateLevel(Activity activity, String uid, String serverId, String level, String roleId, String roleName) {
        report("/report/fa/level", "uid", uid, "sid", serverId, "level", level, "roleid", roleId, "rolename", roleName);
    }

    public static void userActStatus(Activity activity, String uid, String serverId, final XYInvitationCode callback) {
        // Unlike the reports, this call answers the caller, with the data flattened by toBundle.
        request("/act/status", query("uid", uid, "sid", serverId), new MidCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                callback.onSuccess(toBundle(data));
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    /**
     * pairs go to query as alternating keys and values; path also prefixes the log line for both
     * outcomes.
     */
    private static void report(String path, String... pairs) {
        request(path, query(pairs), new MidCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                LogUtil.e(path + " ok");
            }

            @Override
            public void onFail(int code, String msg) {
                LogUtil.e(path + " fail " + code + " " + msg);
            }
        });
    }

    /**
     * "&key=value" for each pair, values encoded
     */
    public static String query(String... pairs) {
        StringBuilder builder = new StringBuilder();
        // The condition i + 1 < length stops before a trailing key with no value, so an odd count
        // drops the last item; keys are appended as given, e.g. ("uid","a b","sid",null) gives
        // "&uid=a%20b&sid=".
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            builder.append('&').append(pairs[i]).append('=').append(Uri.encode(pairs[i + 1] == null ? "" : pairs[i + 1]));
        }
        return builder.toString();
    }

    /**
     * GET serverUrl + path with the common params and the query; data goes to onSuccess, a refusal
     * or a network error to onFail.
     */
    public static void request(String path, String query, final MidCallback<JsonObject> callback) {
        StringBuilder common = new StringBuilder();
        for (Map.Entry<String, String> entry : commonParams.entrySet()) {
            // Each common pair also goes through query, so its value is encoded and a null value
            // is sent as empty.
            common.append(query(entry.getKey(), entry.getValue()));
        }
        // replaceFirst removes only the leading "&" of the common part, while the caller's query
        // keeps its own "&" to join the two; e.g. gameid g and "&uid=1" give "?gameid=g&…&uid=1",
        // and with no common params the URL holds "?&uid=1".
        String url = XyConfig.serverUrl + path + "?" + common.toString().replaceFirst("^&", "") + query;
        Soul.loopGet(url).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JsonObject answer;
                try {
                    // Any body that is not a JSON object, whether empty, null or non-JSON, throws
                    // a RuntimeException here and ends as code -1.
                    answer = JsonParser.parseString(response.body()).getAsJsonObject();
                } catch (RuntimeException e) {
                    callback.onFail(-1, "数据解析异常");
                    return;
                }
                // A missing code counts as -1; a code sent as the string "200" also passes,
                // because getAsInt parses string primitives.
                int code = answer.has("code") ? answer.get("code").getAsInt() : -1;
                if (code == 200) {
                    JsonElement data = answer.get("data");
                    // A missing, null or non-object data field becomes an empty object, so
                    // onSuccess never receives null.
                    callback.onSuccess(data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject());
                } else {
                    // A missing msg gives ""; e.g. {"code":1001} fails with 1001 and "".
                    callback.onFail(code, answer.has("msg") ? answer.get("msg").getAsString() : "");
                }
            }

            @Override
            public void onError(Response<String> response) {
                // The client's response code is passed as the failure code, with a fixed
                // network-error text.
                callback.onFail(response.code(), "网络异常");
            }
        });
    }

    /**
     * Booleans stay booleans, every other value goes in as its text.
     */
    public static Bundle toBundle(JsonObject data) {
        Bundle bundle = new Bundle();
        // Keys keep their names; e.g. {"open":true,"n":3,"list":[1]} gives open as the boolean
        // true, n as "3" and list as "[1]", and a JSON null becomes the string "null".
        for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
            JsonElement value = entry.getValue();
            if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isBoolean()) {
                bundle.putBoolean(entry.getKey(), value.getAsBoolean());
            } else {
                bundle.putString(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        }
        return bundle;
    }
}
