/*
 * Adapts the common XYSDKInterface calls to a channel SDK reached through MCApiFactory.getMCApi():
 * lifecycle events are forwarded, and login, logout, payment, role upload and exit go through it.
 * Login runs in two stages: the SDK login observer stores the channel user id, token and
 * extra_param, then sendLogin verifies them through ChannelLoginUtil and reports to mUserListener.
 * Payment also runs in two stages: recharge fetches an order id from ChannelPayUtil, then pay
 * sends an OrderInfo carrying that id to the SDK, and qdpayCallback passes the SDK's result to the
 * stored payResultCallback. onCreate registers the login, logout and real-name observers, and
 * recharge relies on the ids that a completed login leaves in the fields.
 */
package com.xy;

import static android.content.ContentValues.TAG;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.weldatra.open.AuthenticationResult;
import com.weldatra.open.GPExitResult;
import com.weldatra.open.GPUserResult;
import com.weldatra.open.IGPExitObsv;
import com.weldatra.open.IGPUserObsv;
import com.weldatra.open.LogoutCallback;
import com.weldatra.open.MCApiFactory;
import com.weldatra.open.OrderInfo;
import com.weldatra.open.PayCallback;
import com.weldatra.open.ProtocolCallBack;
import com.weldatra.open.RealNameAuthenticationCallback;
import com.weldatra.open.UploadRoleCallBack;
import com.xy.mid_common.XYSDKInterface;
import com.xy.mid_common.bean.LoginUserInfo;
import com.xy.mid_common.bean.XYUserInfo;
import com.xy.mid_common.callback.LoginVerifyCallback;
import com.xy.mid_common.callback.MidCallback;
import com.xy.mid_common.config.ChannelConfig;
import com.xy.mid_common.config.PayInfo;
import com.xy.mid_common.config.RoleInfo;
import com.xy.mid_common.config.XyConfig;
import com.xy.mid_common.utils.ChannelLoginUtil;
import com.xy.mid_common.utils.ChannelPayUtil;
import com.xy.mid_common.utils.LogUtil;

public class XYFunction extends XYSDKInterface {

    /**
     * Set by init and again by onCreate; the exit, logout, login and real-name callbacks all use
     * whichever activity was stored last.
     */
    private Activity activity;
    /**
     * Filled by loginCallback on success; recharge copies it into payInfo.sdkUid and sendLogin
     * puts it into XYUserInfo.
     */
    private String qduid;//渠道获取的用户id;
    private String qdnewtoken;//渠道获取的token;
    /**
     * Order id returned by ChannelPayUtil in recharge; pay puts it in the order's extendInfo and
     * qdpayCallback returns it as orderId, so it always holds the most recent recharge's order.
     */
    String xyOrder;
    String notify_url;
    /**
     * Extra parameter from the SDK login result, passed back unchanged into every OrderInfo built
     * by pay.
     */
    private String extra_param;
    /**
     * Replaced on each recharge, so qdpayCallback reports to whichever callback was stored last.
     */
    private MidCallback<Bundle> payResultCallback;//recharge的结果回调

    //FA
    private String fausername;
    /**
     * Together with fausername, assigned by sendLogin only when XyConfig.isFaInit is true, and
     * copied into payInfo by recharge.
     */
    private String plat_id;
    private String plat_gid;

    /**
     * Result handler for the SDK pay call made in pay: the string "0" means success and sends a
     * Bundle whose orderId is xyOrder; any other non-empty value reports code -1; a null or empty
     * string returns early, so neither callback method runs.
     */
    private PayCallback qdpayCallback = new PayCallback() {
        @Override
        public void callback(String s) {
            if (TextUtils.isEmpty(s)) return;
            Log.w(TAG, s);
            if ("0".equals(s)) {
                Log.i(TAG, "sdk支付回调：支付成功");
                Bundle bundle = new Bundle();
                bundle.putString("orderId", xyOrder);
                payResultCallback.onSuccess(bundle);
            } else {
                Log.e(TAG, "sdk支付回调：支付失败");
                payResultCallback.onFail(-1, "支付失败");
            }
        }
    };

    /**
     * Handles the exit dialog opened by onKeyDown: code 1 hides the floating button, finishes the
     * activity and ends the process; code 0 only logs; other codes do nothing.
     */
    private IGPExitObsv mExitObsv = new IGPExitObsv() {
        @Override
        public void onExitFinish(GPExitResult result) {
            int errcode = result.mResultCode;
            switch (errcode) {
                case 1:
                    // 游戏退出
                    Log.i(TAG, "退出回调:点击了退出程序确认弹窗中确定按钮");
                    //设置悬浮按钮消失
                    MCApiFactory.getMCApi().stopFloating(activity);
                    if (activity != null) {
                        activity.finish();
                    }
                    System.exit(0);
                    break;
                case 0:
                    Log.e(TAG, "退出回调:调用退出弹窗失败");
                    break;
            }
        }
    };

    /**
     * Registered in onCreate; on code 1 it stores the channel id, token and extra_param before
     * calling sendLogin, so these fields are set before server verification starts. Code -1 only
     * logs and does not notify mUserListener.
     */
    private IGPUserObsv loginCallback = new IGPUserObsv() {

        @Override
        public void onFinish(GPUserResult data) {
            int errcode = data.getmErrCode();
            switch (errcode) {
                case 1: {
                    int ageStatus = data.getAgeStatus();// 获取用户年龄段
                    String birthDay = data.getBirthday();//获取用户的生日
                    qduid = data.getAccountNo();//渠道用户id;
                    qdnewtoken = data.getToken();//渠道的token;
                    extra_param = data.getExtra_param();
                    Log.w(TAG, "sdk登录成功,userid = " + qduid + "，token = " + qdnewtoken
                            + "，ageStatus = " + ageStatus + "， birthday = " + birthDay);

                    //将获取到的userId和token传给我们的服务器验证登录；在成功之后调用登录回调
                    sendLogin(activity, qduid, qdnewtoken);
                }
                break;
                case -1: {
                    // 登录失败
                    Log.e(TAG, "sdk登录回调：登录失败");
                }
                break;
            }
        }
    };


    //注销回调
    private LogoutCallback logoutCallback = new LogoutCallback() {
        @Override
        public void logoutResult(String s) {
            // Only "1" counts as success: it hides the floating button and passes the logout on to
            // mUserListener; null, empty or other values never reach mUserListener.
            if (TextUtils.isEmpty(s)) return;
            if ("1".equals(s)) {
                Log.i(TAG, "sdk注销回调：注销成功");
                //设置悬浮按钮消失
                MCApiFactory.getMCApi().stopFloating(activity);
                mUserListener.logout();
            } else {
                Log.e(TAG, "sdk注销回调：注销失败");
            }
        }
    };

    /**
     * Shared by createRoleInfo and upgradeRoleInfo; the result is only logged, with "1" meaning
     * success.
     */
    private UploadRoleCallBack uploadRoleCallBack = new UploadRoleCallBack() {
        @Override
        public void onUploadComplete(String result) {
            if ("1".equals(result)) {
                Log.i(TAG, "sdk上传角色回调：上传角色成功");
            } else {
                Log.e(TAG, "sdk上传角色回调：上传角色失败");
            }
        }
    };

    private PayCallback payCallback = new PayCallback() {
        @Override
        public void callback(String s) {
            if (TextUtils.isEmpty(s)) return;
            Log.w(TAG, s);
            if ("0".equals(s)) {
                Log.i(TAG, "sdk支付回调：支付成功");
            } else {
                Log.e(TAG, "sdk支付回调：支付失败");
            }

        }
    };
    private RealNameAuthenticationCallback authenticationCallback = new RealNameAuthenticationCallback() {
        @Override
        public void authenticationResult(AuthenticationResult authenticationResult) {
            int ageStatus = AuthenticationResult.AgeStatus;
            String userBirthday = AuthenticationResult.UserBirthday;

            // Age status 2 is the only value treated as adult; any other value logs the player out
            // through mUserListener and shows a toast on the stored activity.
            if (ageStatus == 2) {
                /**
                 * ageStatus
                 * 2:表示满18周岁，现在游戏可以对该玩家解除相关防沉迷限制
                 */
                Log.i(TAG, "sdk实名认证回调：成功在sdk内进行了实名认证，且已满18周岁，现在游戏可以对该玩家解除相关防沉迷限制,该玩家生日为：" + userBirthday);
            } else {
                // 未成年禁止登陆游戏
                mUserListener.logout();
                Toast.makeText(activity, "未成年禁止进入游戏，谢谢!", Toast.LENGTH_LONG).show();
            }
        }
    };


    @Override
    public void initApplication(Application application) {
        super.initApplication(application);
        // The SDK receives the Application after the base class has handled it.
        MCApiFactory.getMCApi().initApplication(application);
    }

    @Override
    public void init(Activity activity, MidCallback<Bundle> resultCallback) {
        super.init(activity, resultCallback);
        this.activity = activity;
    }

    @Override
    public void onSplashShowUserAgreementNew(Activity activity, MidCallback<Bundle> callback) {
        // SDK init runs only after the user accepts the protection dialog (state 1), and only then
        // is callback told to continue, with a null Bundle; any other state finishes the activity
        // and ends the process.
        MCApiFactory.getMCApi().infoProtectionDialog(activity, new ProtocolCallBack() {
            @Override
            public void agreeFinish(int state) {
                if (state == 1) {
                    // 用户同意用户协议和隐私政策，继续游戏
                    MCApiFactory.getMCApi().init(activity,true,null);//sdk初始化
                    callback.onSuccess(null);
                } else {
                    // 用户未同意用户协议和隐私政策，游戏退出
                    activity.finish();
                    System.exit(0);
                }
            }
        });
    }


    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
        // Login results reach loginCallback through this registration, so onCreate needs to run
        // before login.
        MCApiFactory.getMCApi().setLoginCallback(loginCallback);
        MCApiFactory.getMCApi().initLogoutCallback(logoutCallback);
        MCApiFactory.getMCApi().initRealNameAuthenticationCallback(authenticationCallback);
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
        // Resume, pause, stop and destroy are forwarded to the SDK; the empty lifecycle hooks do
        // nothing for the channel.
        MCApiFactory.getMCApi().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        MCApiFactory.getMCApi().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        MCApiFactory.getMCApi().onStop(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Base handling runs first, then the SDK receives the same request and result codes.
        super.onActivityResult(activity, requestCode, resultCode, data);
        MCApiFactory.getMCApi().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy(Activity activity) {
        MCApiFactory.getMCApi().onDestroy();
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onBackPressed(Activity activity) {
        super.onBackPressed(activity);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    //渠道登录
    @Override
    public void login(Activity activity) {
        // Starts the SDK login; the outcome comes back through loginCallback rather than as a
        // return value.
        MCApiFactory.getMCApi().startlogin(activity);
    }


    /**
     * Verifies the channel credentials with the server through ChannelLoginUtil. The parameter
     * string starts with '&': channel id 12, uid u1 and token t1 give
     * "&pgid=12&ly_uid=u1&ly_token=t1".
     */
    public void sendLogin(final Activity activity, String qdUId, String qdToken) {
        StringBuilder paramStr = new StringBuilder();
        paramStr.append("&pgid=" + ChannelConfig.xyChannelId);
        paramStr.append("&ly_uid=" + qdUId);
        paramStr.append("&ly_token=" + qdToken);
        ChannelLoginUtil.loginVerify(activity, ChannelConfig.appChannel, paramStr, new LoginVerifyCallback() {
            @Override
            public void onSuccess(LoginUserInfo info) {
                //FA初始化时使用FA的用户信息，否则使用xyuid
                try {
                    // With FA init, the FA user id becomes newxyuid and the FA name and platform
                    // ids are kept for recharge; otherwise the server's xyuid is used.
                    if (XyConfig.isFaInit) {
                        newxyuid = info.fauid;
                        fausername = info.fausername;
                        plat_id = info.plat_id;
                        plat_gid = info.plat_gid;
                    } else {
                        newxyuid = info.xyuid;
                    }
                    // Uses the qduid field set by loginCallback together with the server token and
                    // expiry; if anything in this block throws, the exception is printed and
                    // loginSuccess is not called.
                    userInfo = new XYUserInfo(qduid, "", "0", "", info.token, info.overtime);
                    mUserListener.loginSuccess(userInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Every verification failure is reported as code -3 with a fixed message, and the
                // server's code and message are dropped.
                mUserListener.loginFail(-3, "登录失败");
            }
        });
    }

    @Override
    public void logout(Activity activity) {
        // The logout result comes back through logoutCallback, which onCreate registers.
        MCApiFactory.getMCApi().loginout(activity);
    }


    @Override
    public void recharge(final Activity activity, final PayInfo payInfo, final MidCallback<Bundle> resultCallback) {
        // Copies the ids left by the last completed login into payInfo, so recharge expects login
        // to have run.
        payInfo.sdkUid = qduid;
        payInfo.gameUid = newxyuid;
        payInfo.faUserName = fausername;
        payInfo.faplat_id = plat_id;
        payInfo.faplat_gid = plat_gid;
        // Stored for qdpayCallback, which reports the SDK payment result later.
        payResultCallback = resultCallback;
        // First stage: ChannelPayUtil returns the order id and notify URL, and the SDK payment
        // starts only on success; a failure here is reported as -101 and never reaches the SDK.
        ChannelPayUtil.getInstance().startPay(activity, payInfo, new MidCallback<Bundle>() {
            @Override
            public void onSuccess(Bundle bundle) {
                xyOrder = bundle.getString("orderId");
                notify_url = bundle.getString("notifyUrl");
                LogUtil.e("========" + xyOrder + "notify_url" + notify_url);
                pay(activity, payInfo);
            }

            @Override
            public void onFail(int code, String msg) {
                resultCallback.onFail(-101, "获取支付参数失败");
            }
        });
    }

    private void pay(Activity activity, PayInfo mPayInfo) {
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setProductName(mPayInfo.productName);
        orderInfo.setProductDesc(mPayInfo.productName);
        // money must parse as a whole number, and the amount is that number multiplied by 100: "6"
        // becomes 600, while a value such as "6.5" throws NumberFormatException.
        orderInfo.setAmount(Integer.parseInt(mPayInfo.money) * 100);
        orderInfo.setServerName(mPayInfo.serverName);
        orderInfo.setGameServerId(mPayInfo.serverId);
        orderInfo.setRoleName(mPayInfo.roleName);
        orderInfo.setRoleId(mPayInfo.roleId);//平台角色编号
        orderInfo.setRoleLevel(mPayInfo.roleLevel);
        // extra_param from login and the order id go back to the SDK with the order; the payment
        // result then arrives in qdpayCallback.
        orderInfo.setExtra_param(extra_param);
        orderInfo.setExtendInfo(xyOrder);
        MCApiFactory.getMCApi().pay(activity, orderInfo, qdpayCallback);
    }

    @Override
    public void createRoleInfo(Activity activity, RoleInfo roleInfo) {
        super.createRoleInfo(activity, roleInfo);
        // Maps the common role onto the SDK role type, with combat always set to "1";
        // upgradeRoleInfo repeats this same mapping.
        com.weldatra.open.RoleInfo roleData = new com.weldatra.open.RoleInfo();
        roleData.setServerId(roleInfo.serverId);
        roleData.setServerName(roleInfo.serverName);
        roleData.setRoleName(roleInfo.roleName);
        roleData.setRoleId(roleInfo.roleId);
        roleData.setRoleLevel(roleInfo.level);
        roleData.setRoleCombat("1");
        MCApiFactory.getMCApi().uploadRole(roleData, uploadRoleCallBack);
    }

    @Override
    public void loadGameInfo(Activity activity, RoleInfo roleInfo) {
        super.loadGameInfo(activity, roleInfo);
    }

    @Override
    public void upgradeRoleInfo(Activity activity, RoleInfo roleInfo) {
        super.upgradeRoleInfo(activity, roleInfo);
        com.weldatra.open.RoleInfo roleData = new com.weldatra.open.RoleInfo();
        roleData.setServerId(roleInfo.serverId);
        roleData.setServerName(roleInfo.serverName);
        roleData.setRoleName(roleInfo.roleName);
        roleData.setRoleId(roleInfo.roleId);
        roleData.setRoleLevel(roleInfo.level);
        roleData.setRoleCombat("1");
        MCApiFactory.getMCApi().uploadRole(roleData, uploadRoleCallBack);
    }

    @Override
    public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
        MCApiFactory.getMCApi().exitDialog(activity, mExitObsv);
        return false;
    }
}
