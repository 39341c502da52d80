// Stand-in for the NetEase IM SDK: the IM log, written to android.util.Log under the tag NIM.
package com.netease.nimlib.log;

import android.util.Log;

public class NimLog {
    private static final String TAG = "NIM";

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }
}
