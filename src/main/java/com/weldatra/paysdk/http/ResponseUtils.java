package com.weldatra.paysdk.http;

import com.lidroid.xutils.http.ResponseInfo;

public class ResponseUtils {

    /**
     * The answer's body, "" when there is none.
     */
    public static String getResult(ResponseInfo<String> responseInfo) {
        return responseInfo == null || responseInfo.result == null ? "" : responseInfo.result;
    }
}
