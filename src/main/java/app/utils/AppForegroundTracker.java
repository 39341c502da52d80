/*
 * Tracks whether the app is in the foreground by counting started activities against stopped ones
 * through the activity lifecycle callbacks. When the count rises from zero after a background
 * period, it does four things. It reconnects the websocket if the agreement flag is set, and posts
 * a call event when a dial is pending. It rebuilds the NIM status-bar notification config with
 * false, and asks the main activity for its next floating view. When the count falls to zero, it
 * records the time and rebuilds that config with true. IdleTimer reads the static timestamps and
 * the flag.
 */
package app.utils;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import app.event.Event;
import app.event.EventPoster;
import app.ui.ActivityStack;
import app.util.PreferenceUtils;
import app.websocket.WebSocketManager;

import com.zalronor.fantas.mvp.application.MyApplication;
import com.zalronor.fantas.mvp.ui.activity.FanMainActivity;
import com.zalronor.fantas.mvp.ui.activity.FanVideoCallActivity;
import com.netease.nimlib.sdk.NIMClient;

public class AppForegroundTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Starts at class-load time and is reset on each return to the foreground.
     */
    public static long launchTime = System.currentTimeMillis();
    public static long backgroundTime = 0;
    /**
     * Starts false, so the first activity start at cold launch skips the return-to-foreground work
     * below.
     */
    public static boolean inBackground = false;
    /**
     * This is an instance field, so the count only holds if one instance is registered for all
     * activities.
     */
    public int activityCount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Configuration config = activity.getResources().getConfiguration();
        // Any activity created while the configuration is landscape is asked to switch to
        // portrait.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityCount++;
        if (activityCount == 1) {
            if (inBackground) {
                inBackground = false;
                launchTime = System.currentTimeMillis();
                if (PreferenceUtils.getBoolean(CacheKeys.getInstance().agreementKey, false)) {
                    WebSocketManager.instance.connect();
                }
                if (FanMainActivity.Companion.getCallDialBean() != null) {
                    EventPoster.post(new Event<>("ws/call/dial/background"));
                }
                NIMClient.updateStatusBarNotificationConfig(MyApplication.getInstance().createStatusBarNotificationConfig(false));
                FanMainActivity mainActivity = ActivityStack.get(FanMainActivity.class);
                if (mainActivity != null)
                    mainActivity.showNextFloatingView();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount--;
        // The <= 0 and !inBackground checks together keep an unbalanced stop from repeating the
        // background transition.
        if (activityCount <= 0 && !inBackground) {
            inBackground = true;
            backgroundTime = System.currentTimeMillis();
            NIMClient.updateStatusBarNotificationConfig(MyApplication.getInstance().createStatusBarNotificationConfig(true));
        }
        // Leaving the video call screen lets the main activity show its next floating view,
        // whether or not the app went to the background.
        if (activity instanceof FanVideoCallActivity) {

            FanMainActivity mainActivity = ActivityStack.get(FanMainActivity.class);
            if (mainActivity != null)
                mainActivity.showNextFloatingView();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Logged at error level with the class name and the current time in milliseconds.
        Log.e("startAppTime", activity.getClass().getName() + "EndTime----" + System.currentTimeMillis());
    }
}
