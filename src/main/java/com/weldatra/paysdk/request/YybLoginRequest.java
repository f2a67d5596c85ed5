/*
 * Posts login parameters and delivers the outcome to a caller's Handler as a Message: what 1 with
 * a parsed LoginResult on success, or what 2 with a text on failure. postLogin checks
 * RequestChecker and the inputs, then sends asynchronously through xUtils. For code 200, onSuccess
 * parses "data" and switches off the in-app pay and in-app pay test settings in SharedPrefUtils
 * before notifying. Without a Handler, messages are built but not delivered.
 */
package com.weldatra.paysdk.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.weldatra.paysdk.bean.LoginResult;
import com.weldatra.paysdk.http.ResponseUtils;
import com.weldatra.paysdk.utils.LogUtils;
import com.weldatra.paysdk.utils.RequestChecker;
import com.weldatra.paysdk.utils.SharedPrefUtils;

import org.json.JSONObject;

public class YybLoginRequest {
	HttpUtils httpUtils = new HttpUtils();
	/**
	 * Stays null when the constructor gets null, and sendToHandler then drops every message.
	 */
	Handler handler;

	/**
	 * 构造函数
	 * 
	 * @param handler
	 */
	public YybLoginRequest(Handler handler) {
		if (handler != null) {
			this.handler = handler;
		}
	}

	// 发送到Handler
	private void sendToHandler(int what, Object object) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = object;
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}

	public void postLogin(String url, RequestParams params,
			final Context context) {
		// A refused context returns without sending any message, unlike the input check below,
		// which reports what 2.
		if (!RequestChecker.getInstance().isAllowed(context)) {
			return;
		}
		if (TextUtils.isEmpty(url) || params == null) {
			LogUtils.error("YYBLoginRequest", "fun#post url is null add params is null");
			sendToHandler(
					2,
					"参数为空" + params + "===========" + url);
			return;
		}
		LogUtils.info("YYBLoginRequest", "fun#post url = " + url);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String msg = ResponseUtils.getResult(responseInfo);
						LogUtils.error("YYBLoginRequest", "msg:" + msg);
						// The message starts as an empty string and is then filled by parse from
						// "data".
						LoginResult loginInfo = new LoginResult();
						loginInfo.setMessage("");
						try {
							JSONObject jsonObject = new JSONObject(msg);
							// optInt gives 0 when "code" is missing or not numeric, so such a
							// reply takes the error branch, and optString sends an empty text if
							// "msg" is absent.
							int code = jsonObject.optInt("code");
							if (code == 200) {
								// getJSONObject throws when "data" is missing or is not an object,
								// and the catch below turns that into what 2.
								jsonObject = jsonObject.getJSONObject("data");
								loginInfo.parse(jsonObject);
                                // Both pay settings are cleared before the success message is
                                // sent, so the handler already sees them off.
                                SharedPrefUtils.getInstance().setInAppPayEnabled(context, false);
                                SharedPrefUtils.getInstance().setInAppPayTestEnabled(context, false);
								sendToHandler(1, loginInfo);
							} else {
								String message = jsonObject.optString("msg");
								LogUtils.error("YYBLoginRequest", "msg:" + message);
								sendToHandler(
										2,
										message);
							}
						} catch (Exception e) {
							// Any exception from parsing, including a body that is not JSON, is
							// logged and reported as what 2 with a fixed text.
							LogUtils.error("YYBLoginRequest",
									e.toString());
							sendToHandler(2,
									"解析数据异常");
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Network failures are logged and reported as what 2.
						LogUtils.error("YYBLoginRequest", "onFailure" + msg);
						LogUtils.error("YYBLoginRequest",
								"onFailure" + error.getExceptionCode()
										+ error.getStackTrace()
										+ error.getMessage());
						sendToHandler(2, "网络异常");
					}
				});
	}
}
