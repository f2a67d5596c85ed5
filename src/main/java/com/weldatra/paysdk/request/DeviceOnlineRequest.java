/*
 * Reports the device as online by POSTing the given parameters to a URL, and sets the shared flag
 * Constant.deviceIsOnLine to true when the JSON reply carries code 200. postDeviceOnline first
 * asks RequestChecker whether the context may make requests, then checks the inputs, then sends
 * asynchronously through xUtils and handles the reply in callbacks. Other codes, parse errors and
 * network errors are only logged and leave the flag as it was.
 */
package com.weldatra.paysdk.request;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.weldatra.paysdk.common.Constant;
import com.weldatra.paysdk.http.ResponseUtils;
import com.weldatra.paysdk.utils.LogUtils;
import com.weldatra.paysdk.utils.RequestChecker;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceOnlineRequest {
	/**
	 * Each instance keeps one HttpUtils, and every post goes through it.
	 */
	HttpUtils httpUtils = new HttpUtils();

	// 只构建消息，没有Handler可发送
	private void sendToHandler(int what, Object object) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = object;
	}

	public void postDeviceOnline(String url, RequestParams params, final Context context) {
		// When RequestChecker refuses the context, the method returns silently, with nothing
		// logged or sent.
		if (!RequestChecker.getInstance().isAllowed(context)) {
			return;
		}
		// An empty or null url, or null params, stops here before any network work.
		if (TextUtils.isEmpty(url) || params == null) {
			LogUtils.error("DeviceOnlineRequest", "fun#post url is null add params is null");
			sendToHandler(
					2,
					"参数为空" + params + "===========" + url);
			return;
		}
		LogUtils.info("DeviceOnlineRequest", "fun#post url = " + url);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// A body that is not a JSON object, or has no integer "code", makes the
						// parsing below throw JSONException, which is caught and logged.
						String msg = ResponseUtils.getResult(responseInfo);
						LogUtils.error("DeviceOnlineRequest", "设备上线msg:" + msg);
                        try {
                            JSONObject obj =  new JSONObject(msg);
                            int code = obj.getInt("code");
                            if(code==200)
                            {
								// Only this branch changes shared state; nothing in this class
								// sets the flag back to false.
								Constant.deviceIsOnLine = true;
                                LogUtils.debug("DeviceOnlineRequest", "设备上线成功" );
                            }else
                            {
                                LogUtils.error("DeviceOnlineRequest", "设备上线失败" );
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtils.error("DeviceOnlineRequest", "解析数据异常");
                        }

                    }

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.error("DeviceOnlineRequest", "onFailure" + msg);
						LogUtils.error("DeviceOnlineRequest",
								"onFailure" + error.getExceptionCode()
										+ error.getStackTrace()
										+ error.getMessage());
					}
				});
	}
}
