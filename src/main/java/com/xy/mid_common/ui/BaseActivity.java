/*
 * Applies ChannelConfig.screenOrientation after super.onCreate, so each page takes whatever
 * orientation is set at the moment it is created.
 */
package com.xy.mid_common.ui;

import android.app.Activity;
import android.os.Bundle;

import com.xy.mid_common.config.ChannelConfig;

/**
 * 作用：SDK页面的基类，按ChannelConfig.screenOrientation设置屏幕方向
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ChannelConfig.screenOrientation);
    }
}
