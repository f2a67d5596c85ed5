/*
 * Application subclass that, before any activity runs, copies the generated build constants into
 * the static XyConfig and ChannelConfig holders and then hands the process to the XYSdk singleton.
 * onCreate assigns every config field first and only afterwards calls Soul.litBonfire and
 * initApplication. attachBaseContext and onConfigurationChanged each forward to that singleton
 * after the framework's own handling.
 */
package com.xy.fusionyhzz;

import android.content.Context;
import android.content.res.Configuration;

import com.xy.mid_common.XYSdk;
import com.xy.mid_common.config.ChannelConfig;
import com.xy.mid_common.config.XyConfig;
import com.xy.mid_common.ui.CommonApplication;
import com.ys.soul.Soul;

public class MyApp extends CommonApplication {

    @Override
    public void onCreate() {
        // super.onCreate runs first so the base application setup is done before any field is
        // filled.
        super.onCreate();

        XyConfig.gameId = BuildConfig.gameId;
        XyConfig.gameFlag = BuildConfig.gameFlag;
        XyConfig.isInit = BuildConfig.isInit; //true开启信源统计
        XyConfig.isFaInit = BuildConfig.isFaInit; //是否使用fa初始化
        XyConfig.payPackageName = BuildConfig.payPackageName;
        ChannelConfig.appChannel =BuildConfig.appChannel; //渠道包做标识 ,小渠道如果有用到cAppKey等参数,则作为小渠道的标识符
        ChannelConfig.cAppId = BuildConfig.cAppId;//小渠道appId
        ChannelConfig.cAppKey = BuildConfig.cAppKey;//小渠道appkey
        ChannelConfig.cAppSecret = BuildConfig.cAppSecret;//小渠道cAppSecret
        ChannelConfig.cAppPublKey =BuildConfig.cAppPublKey;//小渠道公钥
        ChannelConfig.xyChannelId = BuildConfig.channelId;
        ChannelConfig.productUnit =BuildConfig.product_unit;
        ChannelConfig.huawei_fenbao = BuildConfig.fenbao;
        ChannelConfig.isHWNewGame = BuildConfig.isHWNewGame;
        ChannelConfig.isYYBNewKey = BuildConfig.isYYBNewKey;
        ChannelConfig.game_channel = BuildConfig.game_channel;
        ChannelConfig.cpMerchNo = BuildConfig.cpMerchNo;
        ChannelConfig.cpPublishKey = BuildConfig.cpPublishKey;
        ChannelConfig.isXYPlat = BuildConfig.isXYPlat;
        ChannelConfig.channelFlag = BuildConfig.channelFlag;
        // The orientation is fixed at 0 here instead of being taken from a build constant.
        ChannelConfig.screenOrientation = 0;

        // Runs only after all config fields are set and before the SDK's application init; the
        // second argument is false.
        Soul.litBonfire(this, false);


        XYSdk.getInstance().initApplication(this);

    }


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Forwarded after super, so the base context is already attached when the SDK receives it.
        XYSdk.getInstance().attachBaseContext(this, base);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        XYSdk.getInstance().onConfigurationChanged(this, newConfig);
    }
}
