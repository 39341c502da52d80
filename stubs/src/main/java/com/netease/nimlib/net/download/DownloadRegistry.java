// Stand-in for the NetEase IM SDK: who waits for which download. Nothing in the app registers a
// download listener, so there are none; links here do not expire and are used as given.
package com.netease.nimlib.net.download;

import java.util.List;

public class DownloadRegistry {
    private static final DownloadRegistry INSTANCE = new DownloadRegistry();

    public static DownloadRegistry getInstance() {
        return INSTANCE;
    }

    public List<DownloadListener> getListeners(String url) {
        return null;
    }

    public TaskProgress getProgress(String key) {
        return null;
    }

    public static boolean isExpired(String url) {
        return false;
    }

    public static String resolveUrl(String url) {
        return url;
    }
}
