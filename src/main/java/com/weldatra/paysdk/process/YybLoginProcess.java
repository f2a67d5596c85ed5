/*
 * Builds a signed login request from several sources: the openid, tokens and login type set
 * through the setters, the game and promotion fields held by GameInfo, and the captcha ticket and
 * random string held by CaptchaHolder. It then posts the request through YybLoginRequest to the
 * login URL from UrlConfig. The setters must be called before login, since the map reads the
 * fields at that moment, and any field left unset goes into the map as null. A null handler, an
 * empty signature or an encoding failure each end with a log line and no request.
 */
package com.weldatra.paysdk.process;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.lidroid.xutils.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

import com.weldatra.paysdk.verify.CaptchaHolder;
import com.weldatra.paysdk.bean.GameInfo;
import com.weldatra.paysdk.config.UrlConfig;
import com.weldatra.paysdk.http.SignUtil;
import com.weldatra.paysdk.request.YybLoginRequest;
import com.weldatra.paysdk.utils.Logger;

public class YybLoginProcess {
    private String openid;
    private String loginType;
    private String accessToken;
    private String payToken;

    public void login(Handler handler, Context context) {
        Logger.e("YYBLoginProcess", "执行了一键登录");
        if (handler == null) {
            Logger.e("YYBLoginProcess", "fun#post handler is null");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("openid", openid);
        map.put("access_token", accessToken);
        map.put("login_type", loginType);
        map.put("paytoken", payToken);
        map.put("game_id", GameInfo.getInstance().getGameId());
        map.put("game_name", GameInfo.getInstance().getGameName());
        map.put("game_appid", GameInfo.getInstance().getGameAppid());
        map.put("promote_id", GameInfo.getInstance().getPromoteId());
        map.put("promote_account", GameInfo.getInstance().getPromoteAccount());

        // Both captcha values are read from CaptchaHolder when login runs, so whatever it holds at
        // that moment is signed with the request.
        map.put("_ticket", CaptchaHolder.getInstance().getTicket());
        map.put("_randstr", CaptchaHolder.getInstance().getRandstr());

        String postSign = SignUtil.sign(map);

        if (!TextUtils.isEmpty(postSign)) {
            RequestParams params = new RequestParams();
            // Only the key names are logged, so the token values stay out of the log.
            Logger.d("YYBLoginProcess", "fun#post postSign:" + map.keySet().toString());
            try {
                params.setBodyEntity(new StringEntity(postSign));
            } catch (UnsupportedEncodingException e) {
                params = null;
                Logger.e("YYBLoginProcess", "fun#post UnsupportedEncodingException:" + e);
            }

            if (params != null) {
                // The handler and context are passed only to YybLoginRequest, and this class keeps
                // neither of them.
                new YybLoginRequest(handler).postLogin(UrlConfig.getInstance().getYybLoginUrl(), params, context);
            } else {
                Logger.e("YYBLoginProcess", "fun#post RequestParams is null");
            }
        } else {
            Logger.e("YYBLoginProcess", "fun#post param is null");
        }
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setPayToken(String payToken) {
        this.payToken = payToken;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }
}
