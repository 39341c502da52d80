// Stand-in for the NetEase IM SDK: error log lines, written to android.util.Log.
package com.netease.nimlib.log.category.writer;

import android.util.Log;

public class ErrorLogger {

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
