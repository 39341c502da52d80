/*
 * Holds app-wide state in statics: the application context set in onCreate, a screenshot flag read
 * once from preferences and then cached, and a theme mode re-read from preferences on every call.
 */
package com.base.common.base;

import android.app.Application;
import android.content.Context;

import app.util.PreferenceUtils;

public class BaseApplication extends Application {
    /**
     * Null until onCreate has run.
     */
    public static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * 是否允许截屏和录屏
     */
    public static Boolean allowSnapshot;
    public static boolean isAllowSnapshot() {
        // Boxed Boolean, so null means not yet loaded; the first read defaults to false and later
        // reads use the cached value.
        if (allowSnapshot == null) {
            allowSnapshot = PreferenceUtils.getBoolean("allow_snapshot", false);
        }
        return allowSnapshot;
    }

    /**
     * 设置截屏和录屏
     */
    public static void setAllowSnapshot(boolean allowSnapshot) {
        BaseApplication.allowSnapshot = allowSnapshot;
        // Updates both the cache and the preference, so the value survives a restart.
        PreferenceUtils.putBoolean2("allow_snapshot", allowSnapshot);
    }


    /**
     * The theme saved by setAppTheme; 2 until one is saved.
     */
    public static int getThemeMode() {
        // Read on every call, with no cache; 2 is returned until setAppTheme saves a value.
        int mode = PreferenceUtils.getInt("app_theme", 2);
        return mode;

    }

    public static void setAppTheme(int index) {
        PreferenceUtils.putInt2("app_theme", index);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }
}
