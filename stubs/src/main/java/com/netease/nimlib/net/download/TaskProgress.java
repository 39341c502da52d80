// Stand-in for the NetEase IM SDK: the stored progress of a download.
package com.netease.nimlib.net.download;

public interface TaskProgress {
    void update(long progress);
}
