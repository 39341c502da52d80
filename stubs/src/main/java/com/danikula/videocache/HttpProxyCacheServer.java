// Stand-in for the video cache proxy (com.danikula:videocache, a fork with preloading; not served):
// nothing is cached or preloaded, so a video plays from its own URL.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public String getProxyUrl(String url) {
        return url;
    }

    public String getPreloadUrl(String url) {
        return url;
    }

    public void preload(String url, int preloadLength) {
    }

    public static final class Builder {

        public Builder(Context context) {
        }

        public Builder maxCacheSize(long maxSize) {
            return this;
        }

        public Builder maxCacheFilesCount(int count) {
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer();
        }
    }
}
