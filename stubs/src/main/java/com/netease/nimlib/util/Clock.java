// Stand-in for the NetEase IM SDK: a monotonic millisecond clock for measuring intervals.
package com.netease.nimlib.util;

import android.os.SystemClock;

public class Clock {

    public static long nowMillis() {
        return SystemClock.elapsedRealtime();
    }
}
