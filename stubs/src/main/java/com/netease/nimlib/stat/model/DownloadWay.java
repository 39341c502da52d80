// Stand-in for the NetEase IM SDK: how a download was made, for statistics.
package com.netease.nimlib.stat.model;

public enum DownloadWay {
    kResourceDownlaodWayNOS;

    public int getValue() {
        return ordinal();
    }
}
