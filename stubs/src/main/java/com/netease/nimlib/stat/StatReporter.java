// Stand-in for the NetEase IM SDK: download statistics reports. There is no statistics service here,
// so reports are dropped.
package com.netease.nimlib.stat;

import com.netease.nimlib.stat.model.RequestMethod;

public class StatReporter {

    public static void reportStart(String url) {
    }

    public static void reportFinish(String url) {
    }

    public static void reportFailure(String url, RequestMethod method, String requestUrl, int code, String requestHeaders,
                                     String context, String description) {
    }
}
