/*
 * Base bridge between the game and the SDK: it registers activities, reports role events to
 * statistics back ends, opens the agreement, cancel-account and help screens, wraps the
 * praise-reward calls and runs the exit flow. Most channel hooks here do nothing and the default
 * listeners are no-ops. State is shared through mGameActivity, userInfo, xyroleInfo and newxyuid.
 * Wherever a user id is needed, newxyuid is used when XyConfig.isFaInit is set and userInfo.id
 * otherwise, falling back to "" when userInfo is null. loadGameInfo has to run before
 * SDKShowCancelAccount so the role extras are filled.
 */
package com.xy.mid_common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.xy.mid_common.bean.XY2NewSettings;
import com.xy.mid_common.bean.XYUserInfo;
import com.xy.mid_common.callback.H5Listener;
import com.xy.mid_common.callback.MidCallback;
import com.xy.mid_common.callback.UserListener;
import com.xy.mid_common.callback.XYCallback;
import com.xy.mid_common.callback.XYInvitationCode;
import com.xy.mid_common.config.ChannelConfig;
import com.xy.mid_common.config.PayInfo;
import com.xy.mid_common.config.RoleInfo;
import com.xy.mid_common.config.XyConfig;
import com.xy.mid_common.ui.XYCancelAccountActivity;
import com.xy.mid_common.ui.XYNewCancelAccountActivity;
import com.xy.mid_common.ui.XYServiceNewActivity;
import com.xy.mid_common.ui.XYUserNewAgreementPrivacyActivity;
import com.xy.mid_common.utils.ActivityManager;
import com.xy.mid_common.utils.AppUtil;
import com.xy.mid_common.utils.LogUtil;
import com.xy.mid_common.utils.SharedPreferencesUtil;
import com.xy.mid_common.utils.XyUtil;
import com.xy.praise.Callback;
import com.xy.praise.SubInfo;
import com.xy.praise.XyPraise;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class XYSDKInterface {

    /**
     * No-op default, so calls through mUserListener do nothing until setUserListener installs a
     * real listener.
     */
    protected UserListener mUserListener = new UserListener() {
        @Override
        public void loginSuccess(XYUserInfo userInfo) {

        }

        @Override
        public void loginFail(int retCode, String reason) {

        }

        @Override
        public void logout() {

        }

        @Override
        public void resume() {

        }
    };
    /**
     * No-op default H5 listener, replaced by setH5Listener.
     */
    protected H5Listener mH5Listener = new H5Listener() {
        @Override
        public void indexWeb() {

        }

        @Override
        public void refresh() {

        }
    };

    protected Activity mGameActivity;
    protected XYUserInfo userInfo;
    /**
     * Set by loadGameInfo and read by SDKShowCancelAccount for the role extras; it stays null
     * until the first loadGameInfo.
     */
    protected RoleInfo xyroleInfo;
    protected boolean isRequestImeiPermission = true;
    protected boolean isRequestWriteStoragePermission = true;

    public XY2NewSettings settings;

    public XYInvitationCode xyInvitationCode;

    /**
     * Used as the user id instead of userInfo.id whenever XyConfig.isFaInit is true.
     */
    public String newxyuid;




    /**
     * Both permission flags are set together; each defaults to true.
     */
    public void setRequestImeiPermission(boolean state, boolean requestWriteStoragePermission) {
        isRequestImeiPermission = state;
        isRequestWriteStoragePermission = requestWriteStoragePermission;
    }

    /**
     * Stored as given with no null check, so passing null replaces the no-op default with null.
     */
    public void setUserListener(UserListener userListener) {
        this.mUserListener = userListener;
    }

    public void setH5Listener(H5Listener h5Listener) {
        this.mH5Listener = h5Listener;
    }

    public MidCallback commonUserAgreementCallback;

    /**
     * The push module is found by reflection. If the class or method is absent, the exception is
     * caught and printed, so application start still goes on. registerPush is invoked with the
     * Class object as receiver and false as its second argument.
     */
    public void initApplication(Application application) {
        XyUtil.initCommonParams(application); //初始化信源公共的一些参数
        try {
            LogUtil.e("开始设置推送push");
            Class<?> clazz = Class.forName("com.xy.push.XYPush");
            Method method = clazz.getDeclaredMethod("registerPush", Context.class,
                    boolean.class);
            method.invoke(clazz, application, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onSplashShowUserAgreementNew(Activity activity, MidCallback<Bundle> commonUserAgreementCallback) {
        LogUtil.e("onSplashShowUserAgreementNew");
        // The callback is stored before the agreement is shown and replaces any earlier one.
        this.commonUserAgreementCallback = commonUserAgreementCallback;
        XyUtil.showCommonUserAgreement(activity);

    }

    public void checkUpdate(Activity activity, MidCallback commonUserAgreementCallback) {
        // Always reports failure with -1, which callers read as "no update needed". The callback
        // must not be null.
        commonUserAgreementCallback.onFail(-1, "无需更新");
    }

    public void onSplashCreate(Activity activity, Bundle savedInstanceState) {
        // Adds the splash activity to the same ActivityManager list that init later adds the game
        // activity to.
        ActivityManager.getInstance().addActivity(activity);
    }

    public void onSplashInit(final Activity activity, MidCallback callback) {
        // Completes at once with null data; a null callback would throw here.
        callback.onSuccess(null);
    }


    public void init(final Activity activity, MidCallback<Bundle> callback) {

        // Keeps the screen on for as long as the game activity window is shown.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LogUtil.e("init");

        ActivityManager.getInstance().addActivity(activity);
        // The game activity is kept for later use by the rest of the class.
        mGameActivity = activity;
        XyUtil.initSensitiveParams(activity);

        // Everything in this try depends on classes loaded by name. Any failure skips the
        // remaining steps, including clearing the "notifi" flag, so the prompt check is tried
        // again on the next init.
        try {
            Class<?> clazz = Class.forName("com.xy.push.XYPush");
            Method method = clazz.getDeclaredMethod("getPushToken", Context.class);
            String ppId = (String) method.invoke(clazz, activity);
            LogUtil.e("pushtoken = " + ppId);

            // The "notifi" preference defaults to true, so the notification check runs on the
            // first init only.
            boolean isFirstNotify = (boolean) SharedPreferencesUtil.getParam(activity, "notifi", Boolean.TRUE);
            if (isFirstNotify) {
                // NotificationManagerCompat is reached by reflection; from(Context) returns an
                // instance, and areNotificationsEnabled is then called on that instance.
                Class<?> clazz1 = Class.forName("android.support.v4.app.NotificationManagerCompat");
                Method method1 = clazz1.getDeclaredMethod("from", Context.class);
                Object object = method1.invoke(clazz1, activity);

                Method method2 = clazz1.getMethod(
                        "areNotificationsEnabled");
                boolean isNoti = (boolean) method2.invoke(object);
                LogUtil.e("isNoti = " + isNoti);
                // The dialog appears only when notifications are off. "Allow" opens the system
                // notification settings for this package, and "Do not allow" only shows a toast.
                if (!isNoti) {
                    AlertDialog alertDialog = new AlertDialog.Builder(activity,
                            android.R.style.Theme_DeviceDefault_Light_Dialog_Alert).create();

                    alertDialog.setTitle("提示:" +
                            "消息通知暂未开启，是否允许开启？");
                    alertDialog.setMessage(
                            "请点击【通知管理】-打开【允许通知】权限");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                            activity.startActivity(intent);
                        }
                    });
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "不允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(activity, "请点击【通知管理】-打开【允许通知】权限", Toast.LENGTH_LONG).show();
                        }
                    });
                    alertDialog.show();
                }
                // Cleared whether or not the dialog was shown or answered, so the user is asked at
                // most once, unless an earlier step threw.
                SharedPreferencesUtil.setParam(activity, "notifi", Boolean.FALSE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void login(Activity activity) {

    }

    public void logout(Activity activity) {


    }

    public void recharge(final Activity activity, PayInfo payInfo, final MidCallback<Bundle> callback) {

    }

    public void mediumrecharge(final Activity activity, PayInfo payInfo) {
    }

    public void createRoleInfo(Activity activity, RoleInfo info) {
        LogUtil.e("createRoleInfo");

        // When isXYPlat is false, the creation goes to the dana report with the channel id and
        // flag. Otherwise it goes to the XY statistics, the FA statistics, or both, because the
        // isInit and isFaInit checks are independent.
        if (!ChannelConfig.isXYPlat) {//dana流程 统计角色创建
            String uid = userInfo != null ? userInfo.id : "";
            XyUtil.sendDanaCreateRole(uid, info.serverId, ChannelConfig.xyChannelId + "",
                    ChannelConfig.channelFlag, info.roleId, info.roleName);
        } else {
            if (XyConfig.isInit) {

                String uid = userInfo != null ? userInfo.id : "";
                XyUtil.XYCreateRole(activity, uid, info.serverId, info.roleId, info.roleName);
            }
            if (XyConfig.isFaInit) {
                // The FA call is shared with loadGameInfo, and the last argument tells them apart:
                // "1" here for role creation, "0" there for role login.
                XyUtil.fasdKCreateRoleandPlayLog(activity, newxyuid, info.serverId, info.roleId, info.roleName,
                        info.level, "1");
            }
        }


    }

    public void gameTutorial(Activity activity, RoleInfo info) {
        LogUtil.e("gameTutorial");
    }

    public void gameOnEvent(Activity activity, RoleInfo info) {
        LogUtil.e("gameTutorial");
    }


    public void loadGameInfo(final Activity activity, final RoleInfo info) {
        LogUtil.e("loadGameInfo");

        // The role is cached for SDKShowCancelAccount before any reporting, so it is kept even if
        // a report call throws.
        xyroleInfo = info;

        if (!ChannelConfig.isXYPlat) {//dana流程登陆游戏
            String uid = userInfo != null ? userInfo.id : "";
            XyUtil.sendDanaGameLogin(uid, info.serverId, info.roleId, ChannelConfig.xyChannelId + "", ChannelConfig.channelFlag);
        } else {
            String uid = userInfo != null ? userInfo.id : "";
            // In the XY path the game login is reported whatever isInit says. Only the play log
            // depends on isInit.
            XyUtil.XYLoginGame(uid, info.serverId);
            if (XyConfig.isInit) {
                XyUtil.XYPlayLog(activity, uid, info.serverId, info.roleId, info.roleName, info.level);
            }
            if (XyConfig.isFaInit) {
                //派发渠道 角色登陆
                XyUtil.fasdKCreateRoleandPlayLog(activity, newxyuid, info.serverId, info.roleId, info.roleName,
                        info.level, "0");
            }

        }


    }

    public void upgradeRoleInfo(Activity activity, RoleInfo info) {

        LogUtil.e("upgradeRoleInfo");

        // Unlike role creation and login, there is no isXYPlat branch here, so level-ups are
        // reported only through the isInit and isFaInit flags.
        if (XyConfig.isInit) {

            String uid = userInfo != null ? userInfo.id : "";
            XyUtil.updateRoleGrade(activity, uid, info.serverId, info.level);
        }
        if (XyConfig.isFaInit) {
            XyUtil.fasdkUpdateLevel(activity, newxyuid, info.serverId, info.level, info.roleId, info.roleName);
        }

    }

    public void channlAchiEvement(Activity context, String achiID, String level) {


    }

    public void getUserCenter(Activity context) {


    }

    public void qdShare(Activity context, String imgtitle, String imagePath, String url, String shareType, ArrayList<Uri> list, XYCallback xyCallback) {
    }

    public void qdReview(Activity context) {
    }

    public void onActivityResult(final Activity activity, int requestCode,
                                 int resultCode, Intent data) {

        // Every result is forwarded to the praise module, whatever the request code.
        XyPraise.onActivityResult(activity, requestCode, resultCode, data);

    }

    public void onStop(Activity activity) {

    }

    public void onDestroy(Activity activity) {

    }

    public void onWindowFocusChanged(Activity activity, boolean focus) {
    }

    public void onPause(Activity activity) {
    }

    public void exitApp(Activity activity) {
        // On success, all activities held by ActivityManager are ended. On failure nothing happens
        // and the app keeps running.
        AppUtil.exit(activity, new MidCallback<Bundle>() {
            @Override
            public void onSuccess(Bundle data) {
                ActivityManager.getInstance().exitApp();
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    public void onBackPressed(Activity activity) {

    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }


    public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
        // Any key routed here starts the exit flow, whatever its keyCode. Returning false leaves
        // the event unconsumed.
        exitApp(activity);
        return false;
    }


    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onStart(Activity activity) {
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onConfigurationChanged(final Activity activity, Configuration newConfig) {

    }

    public void onConfigurationChanged(final Application application, Configuration newConfig) {

    }

    public void onTerminate(Application application) {
    }

    public void attachBaseContext(final Application app, Context base) {

    }


    public void attachBaseContext(final Activity activity, Context base) {

    }

    public void initApplicationXYTheme(final Application application, String themeId) {

    }



    public void showUserAgrement(Activity activity) {
        // Opens the agreement screen with code "1"; the overload below passes a caller-chosen
        // code.
        activity.startActivity(new Intent(activity, XYUserNewAgreementPrivacyActivity.class).putExtra("code", "1"));

    }

    public void showUserAgrement(Activity activity, String code) {
        activity.startActivity(new Intent(activity, XYUserNewAgreementPrivacyActivity.class).putExtra("code", code));

    }

    public void SDKShowCancelAccount(final Activity activity) {
        // With isShowCancelAccount set, the older screen opens with no extras. Otherwise the newer
        // screen gets the uid, token and the cached role, and each missing value is sent as "".
        if (XyConfig.isShowCancelAccount) {
            activity.startActivity(new Intent(activity, XYCancelAccountActivity.class));
        } else {
            Intent intent = new Intent(activity, XYNewCancelAccountActivity.class);
            if (XyConfig.isFaInit) {
                intent.putExtra("xyUid", newxyuid);
            } else {
                intent.putExtra("xyUid", userInfo != null ? userInfo.id : "");
            }
            intent.putExtra("xyToken", userInfo != null ? userInfo.token : "");
            intent.putExtra("roleName", xyroleInfo != null ? xyroleInfo.roleName : "");
            intent.putExtra("sid", xyroleInfo != null ? xyroleInfo.serverId : "");
            intent.putExtra("roleId", xyroleInfo != null ? xyroleInfo.roleId : "");
            activity.startActivity(intent);
        }
    }

    public static void showUserAgreementPrivac(final Activity activity, String code) {
        Log.e("XYSDK", "XYUserAgreementPrivacyActivity");
        activity.startActivity(new Intent(activity, XYUserNewAgreementPrivacyActivity.class).
                putExtra("code", code));
    }

    /**
     * The uid extra is chosen by the isFaInit rule, while the role and server extras come straight
     * from the arguments.
     */
    public void showHelpService(String xyuid, String sid, String roleName, String roleId, final Activity context) {
        Intent intent = new Intent(context, XYServiceNewActivity.class);

        if (XyConfig.isFaInit) {
            intent.putExtra("xyUid", newxyuid);
        } else {
            intent.putExtra("xyUid", userInfo != null ? userInfo.id : "");
        }
        intent.putExtra("roleName", roleName);
        intent.putExtra("sid", sid);
        intent.putExtra("roleId", roleId);
        context.startActivity(intent);
    }

    /**
     * Ends the app in stages. From API 21 every app task is finished and removed, then each listed
     * running process other than this one is killed, then the activity is finished. This process
     * is killed last, because killing it earlier would stop the remaining steps.
     */
    protected void forceExit(Activity context) {
        if (context == null) {
            return;
        }

        android.app.ActivityManager activityManager = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<android.app.ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
            if (appTasks != null) {
                for (android.app.ActivityManager.AppTask appTask : appTasks) {
                    LogUtil.e("appTasks item =" + appTask.getTaskInfo());
                    appTask.finishAndRemoveTask();
                }
            }
        }
        List<android.app.ActivityManager.RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();
        for (android.app.ActivityManager.RunningAppProcessInfo appProcess : list) {
            LogUtil.e("info processName = " + appProcess.processName);
            if (appProcess.pid != Process.myPid()) {
                LogUtil.e("info pid = " + appProcess.processName);
                Process.killProcess(appProcess.pid);
            }
        }

        if (context != null) {
            if (!context.isFinishing()) {
                context.finish();
            }
        }
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    public void getPraiseStatus(final Activity activity, String xyUserId, final XYCallback modulePllCallback) {
        // The uid follows the isFaInit rule, not the passed xyUserId.
        String uid = XyConfig.isFaInit ? newxyuid : (userInfo != null ? userInfo.id : "");
        XyPraise.getSubmitStatus(activity, uid, XyConfig.gameId,
                XyConfig.fgameId, new Callback() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        // The result keys are renamed for the caller: SUBMIT_IMAGE becomes
                        // FLAG_IS_SUBMIT_IMAGE and GET_GIFT becomes FLAG_IS_GET_GIFT, while
                        // FLAG_STATUS keeps its name. A null bundle yields false, false and "0".
                        boolean isSubImage = bundle != null && bundle.getBoolean("SUBMIT_IMAGE");//是否提交图片
                        boolean isGetGift = bundle != null && bundle.getBoolean("GET_GIFT");   //是否领取礼包
                        String pllStatus = bundle != null ? bundle.getString("FLAG_STATUS", "0") : "0";
                        Bundle bundle2 = new Bundle();
                        bundle2.putBoolean("FLAG_IS_SUBMIT_IMAGE", isSubImage);
                        bundle2.putBoolean("FLAG_IS_GET_GIFT", isGetGift);
                        bundle2.putString("FLAG_STATUS", pllStatus);
                        modulePllCallback.onSuccess(bundle2);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        modulePllCallback.onFail(code, message);
                    }
                });
    }

    public void getPraiseLinkUrl(final Activity activity, String linkType, final XYCallback modulePllCallback) {
        XyPraise.getLinkUrl(activity, XyConfig.gameId, XyConfig.fgameId,
                linkType, new Callback() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        // A null bundle, or a null or empty CHANNEL_URL, gives "" under
                        // FLAG_CHANNEL_LINK, so the caller never receives null for the link.
                        String link = bundle != null ? bundle.getString("CHANNEL_URL") : "";
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("FLAG_CHANNEL_LINK", !TextUtils.isEmpty(link)
                                ? link : "");
                        modulePllCallback.onSuccess(bundle2);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        modulePllCallback.onFail(code, message);
                    }
                });
    }

    public void submitPraiseImage(final Activity activity, String uId, String tokenPlan,
                                  String photoUrl, String serverId, String serverName,
                                  String roleId, String roleName, String imageType,
                                  final XYCallback modulePllCallback) {
        // The uid follows the isFaInit rule instead of the uId argument. photoUrl is stored in
        // SubInfo.userName and imageType in SubInfo.channel; game ids come from XyConfig.
        String uid = XyConfig.isFaInit ? newxyuid : (userInfo != null ? userInfo.id : "");
        SubInfo subInfo = new SubInfo();
        subInfo.uid = uid;
        subInfo.token = tokenPlan;
        subInfo.userName = photoUrl;
        subInfo.gameId = XyConfig.gameId;
        subInfo.fgameId = XyConfig.fgameId;
        subInfo.channel = imageType;
        subInfo.sid = serverId;
        subInfo.sName = serverName;
        subInfo.roleId = roleId;
        subInfo.roleName = roleName;
        XyPraise.subImage(activity, subInfo,
                new Callback() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        // The praise result is passed on unchanged, and so are failures.
                        modulePllCallback.onSuccess(bundle);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        modulePllCallback.onFail(code, message);
                    }
                });
    }

    public void getPraiseGift(final Activity activity, String uId, String tokenPlan,
                              String photoUrl, String serverId, String serverName,
                              String roleId, String roleName, String imageType,
                              final XYCallback modulePllCallback) {
        // SubInfo is built exactly as in submitPraiseImage, with the same field mapping, before
        // the gift is requested.
        String uid = XyConfig.isFaInit ? newxyuid : (userInfo != null ? userInfo.id : "");
        SubInfo subInfo = new SubInfo();
        subInfo.uid = uid;
        subInfo.token = tokenPlan;
        subInfo.userName = photoUrl;
        subInfo.gameId = XyConfig.gameId;
        subInfo.fgameId = XyConfig.fgameId;
        subInfo.channel = imageType;
        subInfo.sid = serverId;
        subInfo.sName = serverName;
        subInfo.roleId = roleId;
        subInfo.roleName = roleName;
        XyPraise.getGift(activity, subInfo,
                new Callback() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        modulePllCallback.onSuccess(bundle);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        modulePllCallback.onFail(code, message);
                    }
                });
    }

    public void getUserActStatus(final Activity activity, String roleId, String serverId,
                                 XYInvitationCode xyInvitationCode) {
        // The listener is also kept in the public field, but results go to the argument captured
        // by the wrapper below.
        this.xyInvitationCode = xyInvitationCode;
        String xyUserId = XyConfig.isFaInit ? newxyuid : (userInfo != null ? userInfo.id : "");
        // The server id and the uid from the isFaInit rule are sent; the roleId argument is not
        // part of this call.
        XyUtil.userActStatus(activity, xyUserId, serverId,
                new XYInvitationCode() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        xyInvitationCode.onSuccess(bundle);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        xyInvitationCode.onFail(code, msg);
                    }
                });
    }

    /**
     * Permission results are ignored in this class.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String permissions[],
                                           int[] grantResults) {

    }

    /**
     * No setup happens here; game activity setup is done in init.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {

    }


    /**
     * Splash teardown does nothing here; the splash activity added in onSplashCreate stays in
     * ActivityManager's list.
     */
    public void onSplashDestroy(Activity activity) {
    }

    /**
     * Does nothing in this class.
     */
    public void onSplashGoToGameSplash(Activity activity) {
    }
}
