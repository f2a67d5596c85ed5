/*
 * Requests payment order data by POSTing parameters and reports to a caller's Handler: what 402
 * with an OrderInfo for code 200, or what 403 with a text otherwise. postOrderInfo checks only the
 * url and params, with no RequestChecker step, then sends asynchronously through xUtils. On
 * success it fills the OrderInfo from "data" with pay type "yyb", the order number and the url
 * params, but only when "pay_order_number" is non-empty.
 */
package com.weldatra.paysdk.request;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.weldatra.paysdk.bean.OrderInfo;
import com.weldatra.paysdk.http.ResponseUtils;
import com.weldatra.paysdk.utils.ErrorCodeUtils;
import com.weldatra.paysdk.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class YybOrderInfoRequest {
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
	public YybOrderInfoRequest(Handler handler) {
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

	public void postOrderInfo(String url, RequestParams params) {

		// Bad input uses the same what 403 as server and network errors, so the handler can tell
		// these cases apart only by the text.
		if (TextUtils.isEmpty(url) || params == null) {
			LogUtils.error("YYBOrderInfoRequest", "fun#post url is null add params is null");
			sendToHandler(403, "参数异常");
			return;
		}
		LogUtils.error("YYBOrderInfoRequest", "fun#post url = " + url);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String msg = ResponseUtils.getResult(responseInfo);
						try {
							JSONObject jsonObject = new JSONObject(msg);
							// A missing or non-numeric "code" reads as 0 and goes to the error
							// branch.
							int code = jsonObject.optInt("code");
							if (code == 200 ) {
								OrderInfo orderInfo = new OrderInfo();
								jsonObject = jsonObject.getJSONObject("data");
								// With an empty or absent "pay_order_number", an OrderInfo with
								// none of these fields set is still sent as 402, so the handler
								// has to check the order number itself.
								if(!jsonObject.optString("pay_order_number").isEmpty()){
									orderInfo.setPayType("yyb");
									orderInfo.setOrderNumber(jsonObject.optString("pay_order_number"));
									orderInfo.setUrlParams(jsonObject.optString("url_params"));
								}
								sendToHandler(402, orderInfo);
							} else {
								// The reply's own "msg" wins; for example, {"code":500} with no
								// "msg" gives the text ErrorCodeUtils.getMessage(500).
								String message = "";
								if(!TextUtils.isEmpty(jsonObject.optString("msg"))){
									message = jsonObject.optString("msg");
								}else{
									message = ErrorCodeUtils.getMessage(code);
								}
								LogUtils.error("YYBOrderInfoRequest", "msg:" + message);
								sendToHandler(
										403,
										message);
							}
						}catch (JSONException j){
							// Reached when the body is not JSON or "data" is missing or not an
							// object.
							sendToHandler(403,
									"数据解析异常");
							LogUtils.error("YYBOrderInfoRequest",
									"fun#post JSONException:" + j);
						} catch (Exception e) {
							// Any other runtime failure during parsing gets its own text, which
							// keeps it apart from JSON errors.
							sendToHandler(403,
									"其它程序异常");
							LogUtils.error("YYBOrderInfoRequest",
									"fun#post JSONException: "+e);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Network failures log the xUtils exception code and message, then report
						// 403.
						LogUtils.error("YYBOrderInfoRequest",
								"[onFailure] ExceptionCode:" + error.getExceptionCode());
						LogUtils.error("YYBOrderInfoRequest",
								"onFailure" + msg );
						sendToHandler(403,
								"网络异常");
					}
				});
	}
}
