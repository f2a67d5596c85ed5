/*
 * Covers the SDK entry points against the stub server: app start values, the agreement dialogs,
 * init, login and refusal, logout and the minor check, recharge, role reports, activity status,
 * exit, and the plain lifecycle calls. Most tests drive real dialogs with click and signIn, then
 * await the main looper until a stub request or a listener line appears. answers gathers callback
 * results as strings in call order. The SDK comes from a shared getInstance, so tests that change
 * static config flags set them back afterwards.
 */
package com.xy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.xy.fusionyhzz.MyApp;
import com.xy.mid_common.bean.LoginUserInfo;
import com.xy.mid_common.callback.MidCallback;
import com.xy.mid_common.callback.XYInvitationCode;
import com.xy.mid_common.config.ChannelConfig;
import com.xy.mid_common.config.PayInfo;
import com.xy.mid_common.config.RoleInfo;
import com.xy.mid_common.config.XyConfig;
import com.xy.mid_common.ui.XYUserNewAgreementPrivacyActivity;
import com.xy.mid_common.utils.XyUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubs.StubServer;

public class XYSdkTest extends SdkTestBase {
    /** What a MidCallback or XYInvitationCode answered: "ok" with its data, or "fail code msg". */
    final List<Object> answers = new ArrayList<>();

    /**
     * Records only "ok" on success; the Bundle itself is not kept.
     */
    MidCallback<Bundle> midCallback() {
        return new MidCallback<Bundle>() {
            public void onSuccess(Bundle data) {
                answers.add("ok");
            }

            public void onFail(int code, String msg) {
                answers.add("fail " + code + " " + msg);
            }
        };
    }

    @Test
    public void appStartCopiesBuildValuesAndLoadsSettings() {
        // Robolectric created the manifest's application as MyApp, and the static config values
        // below are already set when any test runs.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        assertEquals("1293", XyConfig.gameId);
        assertEquals("11823276", ChannelConfig.xyChannelId);
        assertEquals("leiniujiuqu", ChannelConfig.appChannel);
        assertEquals("xy", ChannelConfig.channelFlag);
        // Waits for both the parsed settings and the stub's record of the request, because the
        // package name is checked on the request itself.
        await(() -> sdk.settings != null && StubServer.last("/settings") != null);
        assertEquals("com.tencent.tmgp.fwsg", StubServer.last("/settings").get("package"));
        assertEquals(XyConfig.serverUrl + "/page/1293/agreement", sdk.settings.agreementUrl);
    }

    @Test
    public void splashAgreementInitsChannelOnAgreeAndBasePathAnswersOrFinishes() {
        sdk.onSplashShowUserAgreementNew(game, midCallback());
        // Agreeing answers the splash callback with success.
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("ok"), answers);

        sdk.commonUserAgreementCallback = midCallback();
        XyUtil.showCommonUserAgreement(game);
        // Neutral opens the agreement screen with code 1. Positive on the latest dialog then
        // agrees and adds a second ok.
        click(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("1", shadowOf(game).getNextStartedActivity().getStringExtra("code"));
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("ok", "ok"), answers);
        XyUtil.showCommonUserAgreement(game);
        // Refusing the common agreement finishes the game activity.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(game.isFinishing());
    }

    @Test
    public void initKeepsScreenOnReadsDeviceIdsAndPromptsForNotificationsOnce() {
        // Notifications off makes init show its prompt. The second init must not show another, so
        // the latest dialog stays the same.
        shadowOf(game.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        sdk.init(game, null);
        assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        AlertDialog prompt = dialog();
        assertTrue(prompt.isShowing());
        assertTrue(shadowOf(prompt).getTitle().toString().contains("消息通知"));
        sdk.init(game, null);
        assertSame(prompt, dialog());

        sdk.loadGameInfo(game, role());
        await(() -> StubServer.last("/report/xy/loginGame") != null);
        Map<String, String> report = StubServer.last("/report/xy/loginGame");
        assertNotNull(report.get("android_id"));
        // OAID is empty under Robolectric, while android_id is still read and reported.
        assertEquals("", report.get("oaid"));
    }

    @Test
    public void loginVerifiesWithXyServerAndRefusalFails() {
        // The stub returns xy plus the account as the XY uid, and the channel id goes out as pgid.
        login("alice");
        assertEquals("alice", user.id);
        assertEquals("xyalice", sdk.newxyuid);
        assertEquals("11823276", StubServer.last("/login/verify").get("pgid"));

        ((XYFunction) sdk).sendLogin(game, "", "token");
        // Sending login with an empty uid makes the listener hear loginFail with code -3.
        await(() -> heard.contains("loginFail -3"));
    }

    @Test
    public void loginAnswerKeepsRawJsonUnderPfKeys() {
        // pf_response keeps its raw JSON text even though it arrives as an object, and xy_sign
        // lands in sign.
        LoginUserInfo info = XyUtil.GSON.fromJson("{\"pf_response\":{\"uid\":\"a\",\"n\":[1,2]},\"pf_params\":\"p=1\","
                + "\"xy_sign\":\"s\"}", LoginUserInfo.class);
        assertEquals("{\"uid\":\"a\",\"n\":[1,2]}", info.pf_response);
        assertEquals("p=1", info.pf_params);
        assertEquals("s", info.sign);
    }

    @Test
    public void logoutAndMinorRealNameReachTheGame() {
        // Logout reaches the listener synchronously, before any looper run.
        sdk.logout(game);
        assertEquals(Arrays.asList("logout"), heard);

        sdk.login(game);
        // A 2020 birthday is a minor: the SDK logs out again and shows the refusal toast, yet a
        // loginSuccess still arrives.
        signIn("kid", "2020-01-01");
        assertEquals(2, Collections.frequency(heard, "logout"));
        assertEquals("未成年禁止进入游戏，谢谢!", ShadowToast.getTextOfLatestToast());
        await(() -> heard.contains("loginSuccess"));
        sdk.login(game);
        signIn("adult", "1990-01-01");
        // The adult login adds no logout, so the count stays at two.
        assertEquals(2, Collections.frequency(heard, "logout"));
    }

    @Test
    public void rechargeOrdersAtXyThenPaysChannelInCents() {
        login("payer");
        PayInfo pay = new PayInfo();
        // money is in yuan and the channel is paid in cents, so 6 shows as 600.
        pay.money = "6";
        pay.productName = "60元宝";
        AlertDialog before = dialog();
        sdk.recharge(game, pay, midCallback());
        // Waits for a new dialog, because one from login may still be the latest.
        await(() -> dialog() != before);
        String shown = shadowOf(dialog()).getMessage().toString();
        // (?s) lets the pattern match across the newlines in the shown message.
        assertTrue(shown, shown.matches("(?s)60元宝\n金额\\(分\\): 600\n订单: XY\\d+"));
        assertEquals("payer", StubServer.last("/pay/order").get("sdk_uid"));

        // An empty amount fails with -101 and the payment-parameter message.
        pay.money = "";
        sdk.recharge(game, pay, midCallback());
        await(() -> !answers.isEmpty());
        assertEquals(Arrays.asList("fail -101 获取支付参数失败"), answers);
    }

    @Test
    public void roleReportsFollowPlatformAndFlags() {
        login("rita");
        try {
            // With isInit only, XY reports go out for create, login, play log and grade, and the
            // creation report carries the channel uid.
            assertEquals(Arrays.asList("/report/xy/createRole", "/report/xy/loginGame", "/report/xy/playLog",
                    "/report/xy/roleGrade"), reports(false, true));
            assertEquals("rita", StubServer.last("/report/xy/createRole").get("uid"));
            // With isFaInit only, the fa reports use the XY uid and role is reported twice, with
            // the last one of type 0, while loginGame still goes to XY.
            assertEquals(Arrays.asList("/report/fa/level", "/report/fa/role", "/report/fa/role",
                    "/report/xy/loginGame"), reports(true, false));
            assertEquals("xyrita", StubServer.last("/report/fa/level").get("uid"));
            assertEquals("0", StubServer.last("/report/fa/role").get("type"));
            ChannelConfig.isXYPlat = false;
            // Off the XY platform with neither flag set, the two reports go to dana with the
            // channel flag.
            assertEquals(Arrays.asList("/report/dana/createRole", "/report/dana/loginGame"), reports(false, false));
            assertEquals("xy", StubServer.last("/report/dana/loginGame").get("channelflag"));
        } finally {
            // Restores the static flags from BuildConfig so later tests see the build's values.
            ChannelConfig.isXYPlat = com.xy.fusionyhzz.BuildConfig.isXYPlat;
            XyConfig.isInit = com.xy.fusionyhzz.BuildConfig.isInit;
            XyConfig.isFaInit = com.xy.fusionyhzz.BuildConfig.isFaInit;
        }
    }

    /** The sorted report paths that createRoleInfo, loadGameInfo and upgradeRoleInfo send. */
    List<String> reports(boolean isFaInit, boolean isInit) {
        XyConfig.isFaInit = isFaInit;
        XyConfig.isInit = isInit;
        // Cleared so that only this round's reports are counted.
        StubServer.received.clear();
        sdk.createRoleInfo(game, role());
        sdk.loadGameInfo(game, role());
        sdk.upgradeRoleInfo(game, role());
        List<String> paths = new ArrayList<>();
        // Rebuilds paths from a fresh copy of received on each poll, so reports that arrive
        // between polls are seen.
        await(() -> {
            paths.clear();
            for (Map<String, String> r : new ArrayList<>(StubServer.received)) {
                paths.add(r.get("_path"));
            }
            // Four reports are expected when either flag is on and two otherwise; the await stops
            // as soon as that many have arrived.
            return paths.size() >= (isFaInit || isInit ? 4 : 2);
        });
        // Sorting in natural order makes the comparison independent of arrival order.
        paths.sort(null);
        return paths;
    }

    /**
     * A fixed role shared by the report, status, service and cancel-account tests.
     */
    static RoleInfo role() {
        RoleInfo role = new RoleInfo();
        role.serverId = "s1";
        role.serverName = "一区";
        role.roleId = "r1";
        role.roleName = "勇者";
        role.level = "10";
        return role;
    }

    @Test
    public void activityStatusNeedsAUserAndReportsTheServersAnswer() {
        XYInvitationCode code = new XYInvitationCode() {
            public void onSuccess(Bundle bundle) {
                answers.add(bundle.getString("act_status"));
            }

            public void onFail(int code, String msg) {
                answers.add("fail " + code + " " + msg);
            }
        };
        login("act");
        sdk.createRoleInfo(game, role());
        await(() -> StubServer.last("/report/xy/createRole") != null);
        // With a logged-in user and a created role, the stub answers status 1.
        sdk.getUserActStatus(game, "r1", "s1", code);
        await(() -> answers.size() == 1);
        XyConfig.isFaInit = true;
        sdk.newxyuid = "";
        // An empty XY uid with isFaInit on gives 403 with the not-logged-in message.
        sdk.getUserActStatus(game, "r1", "s1", code);
        await(() -> answers.size() == 2);
        // Reset before the assertion so a failing assertion does not leave fa mode on for later
        // tests.
        XyConfig.isFaInit = false;
        assertEquals(Arrays.asList("1", "fail 403 用户未登录"), answers);
    }

    @Test
    public void exitShowsChannelDialogAndBaseExitFinishesRegisteredActivities() {
        // The back key shows the channel's exit confirmation.
        sdk.onKeyDown(game, KeyEvent.KEYCODE_BACK, null);
        assertEquals("确定退出游戏吗？", shadowOf(dialog()).getMessage().toString());

        sdk.init(game, null);
        sdk.exitApp(game);
        // Negative keeps the game running. Positive finishes it and kills the process, which
        // Robolectric records instead of exiting.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(game.isFinishing());
        sdk.exitApp(game);
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void updateCheckSplashInitAndLifecycleAnswerAsWritten() {
        sdk.checkUpdate(game, midCallback());
        sdk.onSplashInit(game, midCallback());
        // checkUpdate answers fail -1 because no update is needed, and onSplashInit answers ok, in
        // call order.
        assertEquals(Arrays.asList("fail -1 无需更新", "ok"), answers);
        sdk.onResume(game);
        sdk.onPause(game);
        sdk.onStop(game);
        sdk.onActivityResult(game, 1, 0, new Intent());
        sdk.onConfigurationChanged(game, new Configuration());
        sdk.onDestroy(game);
        // None of the lifecycle calls shows a dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
