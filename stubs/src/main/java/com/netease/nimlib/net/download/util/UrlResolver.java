// Stand-in for the NetEase IM SDK: maps a download URL to the address to fetch. No address rewriting
// is configured here, so the URL is used as given.
package com.netease.nimlib.net.download.util;

public class UrlResolver {

    public static String resolve(String url, String fileName) {
        return url;
    }
}
