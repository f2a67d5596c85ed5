/*
 * XyUtil.userActStatus answers it, converting the data with toBundle on success.
 */
package com.xy.mid_common.callback;

import android.os.Bundle;

/**
 * 作用：用户活动状态回调
 */
public interface XYInvitationCode {

    void onSuccess(Bundle bundle);

    void onFail(int code, String msg);
}
