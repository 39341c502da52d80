/*
 * Runs a once-a-minute check that reports analytics event 3. It reports only when the user touched
 * the screen within the last 10 minutes and the launch and background times from
 * AppForegroundTracker allow it.
 */
package app.utils;

import app.api.AnalyticsReporter;

import com.base.common.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class IdleTimer {
    /**
     * One shared Timer thread; each startTimer call adds another repeating task, so calling it
     * twice doubles the reports.
     */
    public static final Timer timer = new Timer();
    public static void startTimer() {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                long curTime = System.currentTimeMillis();
                // 用户10分钟内有过操作
                if (curTime - BaseActivity.lastTouchTs <= 10 * 60 * 1000) {
                    if (!AppForegroundTracker.inBackground) {
                        // APP在前台时：启动不足50秒且进入后台已超过2分钟则跳过
                        if (curTime - AppForegroundTracker.launchTime < 5 * 10000 && curTime - AppForegroundTracker.backgroundTime > 2 * 60 * 1000)
                            return;
                    } else {
                        // APP在后台时：进入后台超过2分钟则跳过
                        if (curTime - AppForegroundTracker.backgroundTime > 2 * 60 * 1000)
                            return;
                    }

                    AnalyticsReporter.INSTANCE.reportEvent(3, null);
                }
            }
        }, 60000, 60 * 1000);
    }
}
