// Stand-in for the NetEase IM SDK: how a download ended, for statistics.
package com.netease.nimlib.stat.model;

public enum TaskState {
    kSucceed,
    kFailed,
    kCanceled;

    public int getValue() {
        return ordinal();
    }
}
