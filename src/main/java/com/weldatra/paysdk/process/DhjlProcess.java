/*
 * Sends one signed POST: the current user and game ids, the payload set through setPayload and a
 * fixed type of "3" are signed by SignUtil, and the result is posted as the request body to the
 * Dhjl URL through DhjlRequest, which is given the handler. Call setPayload before post, because
 * post reads the field at that moment. Each failure path only logs and returns without a request.
 */
package com.weldatra.paysdk.process;

import android.os.Handler;
import android.text.TextUtils;

import com.lidroid.xutils.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

import com.weldatra.paysdk.bean.GameInfo;
import com.weldatra.paysdk.bean.UserInfo;
import com.weldatra.paysdk.config.UrlConfig;
import com.weldatra.paysdk.http.SignUtil;
import com.weldatra.paysdk.request.DhjlRequest;
import com.weldatra.paysdk.utils.Logger;

public class DhjlProcess {
    /**
     * Null until setPayload is called, and a null value is still put into the map under "p".
     */
    private String payload;

    public void post(Handler handler) {
        if (handler == null) {
            Logger.e("DHJLProcess", "fun#post handler is null");
            return;
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("user_id", UserInfo.getInstance().getUserId());
        map.put("game_id", GameInfo.getInstance().getGameId());
        map.put("p", payload);
        map.put("type", "3");

        String postSign = SignUtil.sign(map);

        // TextUtils.isEmpty is true for both null and "", so either result from SignUtil.sign
        // stops the request with only a log line.
        if (!TextUtils.isEmpty(postSign)) {
            RequestParams params = new RequestParams();
            Logger.d("DHJLProcess", "fun#post postSign:" + map.toString());
            try {
                params.setBodyEntity(new StringEntity(postSign));
            } catch (UnsupportedEncodingException e) {
                params = null;
                Logger.e("DHJLProcess", "fun#post UnsupportedEncodingException:" + e);
            }

            if (params != null) {
                new DhjlRequest(handler).postDhjl(UrlConfig.getInstance().getDhjlUrl(), params);
            } else {
                Logger.e("DHJLProcess", "fun#post RequestParams is null");
            }
        } else {
            Logger.e("DHJLProcess", "fun#post param is null");
        }
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }
}
