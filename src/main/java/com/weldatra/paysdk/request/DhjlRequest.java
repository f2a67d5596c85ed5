/*
 * Each request object owns its own HTTP client and Handler; postDhjl checks its arguments, then
 * sends asynchronously, and every path, bad input included, ends by posting a Message through
 * sendToHandler.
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
import com.weldatra.paysdk.http.ResponseUtils;
import com.weldatra.paysdk.utils.LogUtils;

import org.json.JSONObject;

/**
 * Posts a tracking payload; the handler gets what 1 with the server's text on code 200, what 2
 * with a text on every failure.
 */
public class DhjlRequest {
	HttpUtils httpUtils = new HttpUtils();
	Handler handler;

	public DhjlRequest(Handler handler) {
		this.handler = handler;
	}

	// 发送到Handler
	private void sendToHandler(int what, Object object) {
		// A new Message is built on each call; with a null handler it is built but never sent, so
		// the result reaches no one.
		Message msg = new Message();
		msg.what = what;
		msg.obj = object;
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}

	public void postDhjl(String url, RequestParams params) {
		// Checked before any network call, so a missing url or params is reported right away, with
		// both values included in the text.
		if (TextUtils.isEmpty(url) || params == null) {
			LogUtils.error("DhjlRequest", "fun#post url is null add params is null");
			sendToHandler(2, "参数为空" + params + "===========" + url);
			return;
		}
		LogUtils.info("DhjlRequest", "fun#post url = " + url);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// getResult turns a missing body into "", which the JSONObject constructor
						// rejects, so that case lands in the catch below.
						String msg = ResponseUtils.getResult(responseInfo);
						try {
							JSONObject jsonObject = new JSONObject(msg);
							// optInt gives 0 when code is absent, so only an explicit 200
							// succeeds; e.g. {"code":200,"msg":"ok"} sends what 1 with "ok", and
							// {"code":500} sends what 2 with "".
							sendToHandler(jsonObject.optInt("code") == 200 ? 1 : 2, jsonObject.optString("msg"));
						} catch (Exception e) {
							LogUtils.error("DhjlRequest", e.toString());
							sendToHandler(2, "解析数据异常");
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// The error details are only logged; the handler gets a fixed network text
						// instead.
						LogUtils.error("DhjlRequest", "onFailure" + error.getExceptionCode() + msg);
						sendToHandler(2, "网络异常");
					}
				});
	}
}
