// Stand-in for the NetEase IM SDK: hides the query part (where tokens go) of URLs written to the log.
package com.netease.nimlib.log.desensitize;

public class LogDesensitizer {

    public static String desensitize(String url, boolean enabled) {
        int query = url == null ? -1 : url.indexOf('?');
        return enabled && query >= 0 ? url.substring(0, query) + "?***" : url;
    }
}
