/*
 * Stand-in for the channel's sign-in and billing SDK (com.weldatra.open), a service that is not
 * rebuilt: see MCApi.
 */
package com.weldatra.open;

public class GPExitResult {
    //1: 确认退出
    public int mResultCode;

    public GPExitResult(int resultCode) {
        mResultCode = resultCode;
    }
}
