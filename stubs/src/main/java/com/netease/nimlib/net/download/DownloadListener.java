// Stand-in for the NetEase IM SDK: one party waiting for a download; getKey is the local file it wants.
package com.netease.nimlib.net.download;

public interface DownloadListener {
    boolean isCancelled();

    String getKey();

    Callback getCallback();

    /**
     * Download events for one listener, run on the looper thread.
     */
    interface Callback {
        void onStart(DownloadListener listener);

        void onGetLength(DownloadListener listener, long length);

        void onProgress(DownloadListener listener, long progress);

        void onOK(DownloadListener listener);

        void onFail(DownloadListener listener, String error);

        void onExpire(DownloadListener listener, String reason);
    }
}
