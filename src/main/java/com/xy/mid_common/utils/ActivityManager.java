/*
 * Keeps a shared list of registered activities without duplicates, so exitApp can finish those
 * still open, clear the list, and then kill the current process.
 */
package com.xy.mid_common.utils;

import android.app.Activity;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * 作用：记录游戏的Activity，退出时全部关闭并结束进程
 */
public class ActivityManager {

    private static final ActivityManager instance = new ActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        // contains uses equals, which for activities means identity, so adding the same activity
        // again is ignored.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void exitApp() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
        // Runs straight after the finish calls are issued, so the finished activities' later
        // lifecycle callbacks may never run.
        Process.killProcess(Process.myPid());
    }
}
