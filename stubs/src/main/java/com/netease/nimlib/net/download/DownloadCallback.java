// Stand-in for the NetEase IM SDK: events of one download as HttpResourceDownloader reports them, keyed
// by URL, on the download thread.
package com.netease.nimlib.net.download;

public interface DownloadCallback {
    void onStart2(String url);

    void onLength(String url, long length);

    void onProgress2(String url, long progress);

    void onSuccess(String url);

    void onFailure(String url, String error);

    void onExpire2(String url, String reason);
}
