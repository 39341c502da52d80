// Stand-in for the NetEase IM SDK: per-download statistics. There is no statistics service here, so
// records are dropped.
package com.netease.nimlib.stat;

public class StatTracker {
    private static final StatTracker INSTANCE = new StatTracker();

    public static StatTracker getInstance() {
        return INSTANCE;
    }

    public void recordWay(String url, int way) {
    }

    public void recordResume(String url, long offset) {
    }

    public void recordProgress(String url, long offset, long total) {
    }

    public void recordResult(String url, int state) {
    }
}
