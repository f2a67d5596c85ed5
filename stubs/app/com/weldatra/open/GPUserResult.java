/*
 * Stand-in for the channel's sign-in and billing SDK (com.weldatra.open), a service that is not
 * rebuilt: see MCApi.
 */
package com.weldatra.open;

public class GPUserResult {
    private final int errCode;
    private final String accountNo;
    private final String token;
    private final int ageStatus;
    private final String birthday;

    public GPUserResult(int errCode, String accountNo, String token, int ageStatus, String birthday) {
        this.errCode = errCode;
        this.accountNo = accountNo;
        this.token = token;
        this.ageStatus = ageStatus;
        this.birthday = birthday;
    }

    public int getmErrCode() {
        return errCode;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getToken() {
        return token;
    }

    public int getAgeStatus() {
        return ageStatus;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getExtra_param() {
        return "";
    }
}
