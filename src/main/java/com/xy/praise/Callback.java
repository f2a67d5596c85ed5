/*
 * Receives the result of a praise request: a Bundle on success, or a code and message on failure.
 */
package com.xy.praise;

import android.os.Bundle;

public interface Callback {

    void onSuccess(Bundle bundle);

    void onFail(int code, String message);
}
