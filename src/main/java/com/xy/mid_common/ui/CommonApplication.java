package com.xy.mid_common.ui;

import android.app.Application;

/**
 * 作用：游戏Application的基类
 */
public class CommonApplication extends Application {
}
