/*
 * Stand-in for the channel's sign-in and billing SDK (com.weldatra.open), a service that is not
 * rebuilt: see MCApi.
 */
package com.weldatra.open;

public interface ProtocolCallBack {
    void agreeFinish(int state);
}
