/*
 * Stand-in for the channel's sign-in and billing SDK (com.weldatra.open), a service that is not
 * rebuilt. Its dialogs let a person agree, sign in with any account and birthday, confirm exit and
 * see an order; billing always answers unpaid. Everything else only keeps what it is handed.
 */
package com.weldatra.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

public class MCApi {
    Application application;
    Activity activity;
    IGPUserObsv loginCallback;
    LogoutCallback logoutCallback;
    RealNameAuthenticationCallback realNameCallback;

    public void initApplication(Application application) {
        this.application = application;
    }

    public void init(Activity activity, boolean landscape, Object callback) {
        this.activity = activity;
    }

    public void setLoginCallback(IGPUserObsv callback) {
        loginCallback = callback;
    }

    public void initLogoutCallback(LogoutCallback callback) {
        logoutCallback = callback;
    }

    public void initRealNameAuthenticationCallback(RealNameAuthenticationCallback callback) {
        realNameCallback = callback;
    }

    public void infoProtectionDialog(Activity activity, final ProtocolCallBack callBack) {
        new AlertDialog.Builder(activity).setTitle("个人信息保护指引")
                .setMessage("请阅读并同意用户协议和隐私政策")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> callBack.agreeFinish(1))
                .setNegativeButton("不同意", (dialog, which) -> callBack.agreeFinish(0))
                .show();
    }

    /**
     * An empty account fails (-1); otherwise the account signs in with a new token, and the
     * birthday (yyyy-MM-dd) gives the age status of the real-name callback.
     */
    public void startlogin(Activity activity) {
        final EditText account = new EditText(activity);
        account.setHint("账号");
        final EditText birthday = new EditText(activity);
        birthday.setHint("生日 yyyy-MM-dd");
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(account);
        layout.addView(birthday);
        new AlertDialog.Builder(activity).setTitle("登录").setView(layout)
                .setPositiveButton("登录", (dialog, which) -> {
                    String name = account.getText().toString().trim();
                    String day = birthday.getText().toString().trim();
                    if (name.isEmpty()) {
                        loginCallback.onFinish(new GPUserResult(-1, "", "", 0, ""));
                        return;
                    }
                    int ageStatus = ageStatus(day);
                    loginCallback.onFinish(new GPUserResult(1, name, UUID.randomUUID().toString(), ageStatus, day));
                    AuthenticationResult.AgeStatus = ageStatus;
                    AuthenticationResult.UserBirthday = day;
                    if (realNameCallback != null) {
                        realNameCallback.authenticationResult(new AuthenticationResult());
                    }
                })
                .show();
    }

    static int ageStatus(String birthday) {
        try {
            Calendar born = Calendar.getInstance();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            format.setLenient(false);
            born.setTime(format.parse(birthday));
            born.add(Calendar.YEAR, 18);
            return born.after(Calendar.getInstance()) ? 1 : 2;
        } catch (ParseException e) {
            return 0;
        }
    }

    public void loginout(Activity activity) {
        if (logoutCallback != null) {
            logoutCallback.logoutResult("1");
        }
    }

    /**
     * Shows the order; billing is not rebuilt, so the answer is always unpaid ("-1").
     */
    public void pay(Activity activity, OrderInfo order, final PayCallback callback) {
        new AlertDialog.Builder(activity).setTitle("支付")
                .setMessage(order.productName + "\n金额(分): " + order.amount + "\n订单: " + order.extendInfo)
                .setOnDismissListener(dialog -> callback.callback("-1"))
                .setNegativeButton("取消", null)
                .show();
    }

    public void uploadRole(RoleInfo roleInfo, UploadRoleCallBack callBack) {
        callBack.onUploadComplete("1");
    }

    public void exitDialog(Activity activity, final IGPExitObsv obsv) {
        new AlertDialog.Builder(activity).setMessage("确定退出游戏吗？")
                .setPositiveButton("确定", (dialog, which) -> obsv.onExitFinish(new GPExitResult(1)))
                .setNegativeButton("取消", null)
                .show();
    }

    public void stopFloating(Activity activity) {
        this.activity = activity;
    }

    public void onResume(Activity activity) {
        this.activity = activity;
    }

    public void onPause(Activity activity) {
        this.activity = activity;
    }

    public void onStop(Activity activity) {
        this.activity = activity;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
    }
}
