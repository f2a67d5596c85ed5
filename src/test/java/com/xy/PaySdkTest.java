/*
 * Drives the pay SDK's YYB login, order and tracking processes against the stub server, checking
 * what each posts and which message it sends back. Every process reports through one Handler on
 * the main looper, whose callback copies each Message into messages. next() waits for the next one
 * by index. GameInfo is filled before each test so that posted bodies carry the game id.
 */
package com.xy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lidroid.xutils.http.RequestParams;
import com.weldatra.paysdk.bean.GameInfo;
import com.weldatra.paysdk.bean.LoginResult;
import com.weldatra.paysdk.bean.OrderInfo;
import com.weldatra.paysdk.bean.UserInfo;
import com.weldatra.paysdk.common.Constant;
import com.weldatra.paysdk.config.UrlConfig;
import com.weldatra.paysdk.http.SignUtil;
import com.weldatra.paysdk.process.DhjlProcess;
import com.weldatra.paysdk.process.YybLoginProcess;
import com.weldatra.paysdk.process.YybOrderInfoProcess;
import com.weldatra.paysdk.request.DeviceOnlineRequest;
import com.weldatra.paysdk.utils.ErrorCodeUtils;
import com.weldatra.paysdk.utils.SharedPrefUtils;

import org.apache.http.entity.StringEntity;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubs.StubServer;

public class PaySdkTest extends SdkTestBase {
    /**
     * Holds copies rather than the originals, because the looper recycles a Message after
     * dispatching it.
     */
    final List<Message> messages = new ArrayList<>();
    /**
     * The callback returns the result of add, which is true, so the Handler's own handleMessage is
     * skipped.
     */
    final Handler handler = new Handler(Looper.getMainLooper(), msg -> messages.add(Message.obtain(msg)));

    @Before
    public void fillGame() {
        GameInfo.getInstance().setGameId("g7");
        GameInfo.getInstance().setGameName("永恒征战");
        GameInfo.getInstance().setGameAppid("app7");
    }

    /** Waits for the handler's next message. */
    Message next() {
        // Counting before waiting returns the first message added after this call. Any earlier
        // message not read by a previous next() is skipped.
        int seen = messages.size();
        await(() -> messages.size() > seen);
        return messages.get(seen);
    }

    void yybLogin(String openid, Context context) {
        YybLoginProcess process = new YybLoginProcess();
        process.setOpenid(openid);
        process.setAccessToken("at");
        process.login(handler, context);
    }

    @Test
    public void loginParsesUserAndClearsPayFlagsOrGivesServersText() {
        SharedPreferences flags = game.getSharedPreferences(SharedPrefUtils.FILE_NAME, Context.MODE_PRIVATE);
        SharedPrefUtils.getInstance().setInAppPayEnabled(game, true);
        SharedPrefUtils.getInstance().setInAppPayTestEnabled(game, true);
        int before = StubServer.received.size();
        // A null context is refused before anything is posted, so only the second call reaches the
        // server; the count check below relies on this.
        yybLogin("o1", null);
        yybLogin("o1", game);
        Message ok = next();
        // what 1 means success. The stub derives user and small ids by prefixing the openid, so o1
        // gives uo1 and so1.
        assertEquals(1, ok.what);
        assertEquals("o1", ((LoginResult) ok.obj).getAccount());
        assertEquals("uo1", UserInfo.getInstance().getUserId());
        assertEquals("so1", UserInfo.getInstance().getSmallId());
        // Both reads default to true, so the assertion holds only when both keys are present and
        // false.
        assertFalse(flags.getBoolean("in_app_pay_enabled", true) || flags.getBoolean("in_app_pay_test_enabled", true));
        assertEquals("refused without a context, nothing posted", before + 1, StubServer.received.size());
        assertEquals("g7", StubServer.last("/yyb/login").get("game_id"));

        // An empty openid gives what 2 with the missing-openid message.
        yybLogin("", game);
        Message refused = next();
        assertEquals(2, refused.what);
        assertEquals("登录失败：缺少openid或access_token", refused.obj);

        String server = UrlConfig.baseUrl;
        // Loopback port 1 refuses connections, so the post fails and login reports the
        // network-error text.
        UrlConfig.baseUrl = "http://127.0.0.1:1";
        try {
            yybLogin("o1", game);
            Message lost = next();
            assertEquals(2, lost.what);
            assertEquals("网络异常", lost.obj);
        } finally {
            UrlConfig.baseUrl = server;
        }
    }

    /**
     * Builds an order with fixed props, role and server; only the amount and code vary between
     * cases.
     */
    YybOrderInfoProcess order(String amount, String code) {
        YybOrderInfoProcess process = new YybOrderInfoProcess();
        process.setPayAmount(amount);
        process.setCode(code);
        process.setPropsName("60元宝");
        process.setRoleName("勇者");
        process.setServerId("s1");
        return process;
    }

    @Test
    public void orderSendsRoleOnlyForCodeOneAndRefusalsGive403() {
        // Logs in first so the order carries user id ubuyer. next() drains the login message so it
        // is not taken for the order result.
        yybLogin("buyer", game);
        next();
        order("6", "1").postOrder(handler);
        Message ok = next();
        // 402 is the order success code, and the stub numbers its orders as YYB followed by
        // digits.
        assertEquals(402, ok.what);
        assertTrue(((OrderInfo) ok.obj).getOrderNumber().matches("YYB\\d+"));
        Map<String, String> body = StubServer.last("/yyb/order");
        assertEquals("勇者", body.get("role_name"));
        assertEquals("ubuyer", body.get("user_id"));
        // No coupon is set on the process, so coupon_id is absent from the body.
        assertNull(body.get("coupon_id"));

        // Code 0 still places the order but leaves role_name out of the posted body.
        order("6", "0").postOrder(handler);
        assertEquals(402, next().what);
        assertNull(StubServer.last("/yyb/order").get("role_name"));

        // An empty amount is refused with 403 and the text ErrorCodeUtils gives for 1001.
        order("", "0").postOrder(handler);
        Message refused = next();
        assertEquals(403, refused.what);
        assertEquals(ErrorCodeUtils.getMessage(1001), refused.obj);
    }

    @Test
    public void trackingPostIsSignedAndDeviceOnlineSetsFlag() throws Exception {
        yybLogin("tracker", game);
        next();
        DhjlProcess dhjl = new DhjlProcess();
        dhjl.setPayload("level_up");
        dhjl.post(handler);
        assertEquals(1, next().what);
        Map<String, String> body = StubServer.last("/dhjl");
        // DhjlProcess posts type 3, with the payload under p and the logged-in user id.
        assertEquals("3", body.get("type"));
        assertEquals("level_up", body.get("p"));
        assertEquals("utracker", body.get("user_id"));

        RequestParams params = new RequestParams();
        // The device-online body is a SignUtil-signed string over a single device_id pair.
        params.setBodyEntity(new StringEntity(SignUtil.sign(Collections.singletonMap("device_id", "d1"))));
        Constant.deviceIsOnLine = false;
        new DeviceOnlineRequest().postDeviceOnline(UrlConfig.baseUrl + "/device/online", params, game);
        // The static flag is cleared first so that the await can only pass once postDeviceOnline
        // sets it again.
        await(() -> Constant.deviceIsOnLine);
        // A null value signs to an empty string.
        assertEquals("", SignUtil.sign(Collections.singletonMap("p", null)));
    }
}
