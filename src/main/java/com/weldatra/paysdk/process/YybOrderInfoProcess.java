/*
 * Collects order details through setters and, through the BaseProcess overrides, turns them into a
 * signed request body that postOrder sends to the order URL through YybOrderInfoRequest.
 * buildSignedParams merges these fields with account, user and game values read from UserInfo and
 * GameInfo at call time. It adds the coupon only when one is set, and it adds role and server data
 * only when code is "1". Set every needed field before postOrder, which signs and posts in one
 * call.
 */
package com.weldatra.paysdk.process;

import android.os.Handler;

import com.lidroid.xutils.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

import com.weldatra.paysdk.bean.GameInfo;
import com.weldatra.paysdk.bean.UserInfo;
import com.weldatra.paysdk.config.UrlConfig;
import com.weldatra.paysdk.http.BaseProcess;
import com.weldatra.paysdk.http.SignUtil;
import com.weldatra.paysdk.request.YybOrderInfoRequest;
import com.weldatra.paysdk.utils.Logger;
import com.weldatra.paysdk.utils.StringUtil;

public class YybOrderInfoProcess extends BaseProcess {
	/**
	 * Each field starts as an empty string, so unset values are signed and sent as empty strings.
	 * code must stay non-null, because buildSignedParams calls equals on it.
	 */
	private String extraParam = "";
	private String propsName = "";
	private String payAmount = "";
	private String propsDesc = "";
	private String code = "";
	private String extend = "";
	private String serverName = "";
	private String serverId = "";
	private String roleName = "";
	private String roleId = "";
	private String level = "";
	private String verifyData = "";
	private String couponId = "";
	private String pf = "";
	private String pfKey = "";
	
	@Override
	public String buildSignedParams() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("sdk_version", "1");	
		map.put("props_name", propsName);
		map.put("pay_amount", payAmount);
		map.put("props_desc", propsDesc);
		map.put("account", UserInfo.getInstance().getAccount());
		map.put("game_id", GameInfo.getInstance().getGameId());
		map.put("game_name", GameInfo.getInstance().getGameName());
		map.put("game_appid", GameInfo.getInstance().getGameAppid());
		map.put("code", code);
		map.put("extend", extend);
		map.put("extra_param", extraParam);
		map.put("user_id", UserInfo.getInstance().getUserId());
		map.put("small_id", UserInfo.getInstance().getSmallId());
		map.put("pf", pf);
		map.put("pfkey", pfKey);
		
		if (!StringUtil.isEmpty(couponId)) {
			map.put("coupon_id", couponId);	
		}
		
		// role data is only sent when code is "1"
		if (code.equals("1")) {
			map.put("server_name", serverName);
			map.put("server_id", serverId);
			map.put("role_name", roleName);
			map.put("role_id", roleId);
			map.put("level", level);
			map.put("verify_data", verifyData);
		}
		
		Logger.d("YYBOrderInfoProcess", "fun#post postSign:" + map.keySet().toString());
		return SignUtil.sign(map);
	}

	@Override
	public void postOrder(Handler handler) {
		RequestParams params = new RequestParams();
        try {
            // Signing runs here, before the handler is checked, so buildSignedParams and its log
            // line run even when the call then stops for a null handler.
            params.setBodyEntity(new StringEntity(buildSignedParams()));
        } catch (UnsupportedEncodingException e) {
            Logger.e("YYBOrderInfoProcess", "fun#post UnsupportedEncodingException:" + e);
            params = null;
        }

		// A null params means the encoding step failed, and either case ends with a log line and
		// no request.
		if (handler == null || params == null) {
            Logger.e("YYBOrderInfoProcess", "fun#post handler is null or url is null");
			return;
		}
		new YybOrderInfoRequest(handler).postOrderInfo(UrlConfig.getInstance().getYybOrderUrl(), params);
	}

	public void setExtend(String extend) {
		this.extend = extend;
	}


	public void setExtraParam(String extraParam) {
		this.extraParam = extraParam;
	}


	public void setPropsDesc(String propsDesc) {
		this.propsDesc = propsDesc;
	}


	public void setPropsName(String propsName) {
		this.propsName = propsName;
	}


	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}


	public void setVerifyData(String verifyData) {
		this.verifyData = verifyData;
	}


	public void setCode(String code) {
		this.code = code;
	}


	public void setPf(String pf) {
		this.pf = pf;
	}


	public void setPfKey(String pfKey) {
		this.pfKey = pfKey;
	}


	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}


	public void setServerId(String serverId) {
		this.serverId = serverId;
	}


	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
}
