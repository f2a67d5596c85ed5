/*
 * Success carries a Bundle of results; failure carries a code and message.
 */
package com.xy.mid_common.callback;

import android.os.Bundle;

/**
 * 作用：好评等模块回调给游戏
 */
public interface XYCallback {

    void onSuccess(Bundle bundle);

    void onFail(int code, String msg);
}
