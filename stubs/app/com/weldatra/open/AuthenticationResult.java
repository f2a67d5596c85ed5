/*
 * Stand-in for the channel's sign-in and billing SDK (com.weldatra.open), a service that is not
 * rebuilt: see MCApi.
 */
package com.weldatra.open;

public class AuthenticationResult {
    //2: 满18周岁, 1: 未满18周岁, 0: 未实名
    public static int AgeStatus;
    public static String UserBirthday;
}
