// Stand-in for the Qiniu SDK's upload settings (see UploadManager). Timeouts are in seconds. Each
// file goes up in one form upload, so the resumable-upload settings change nothing.
package com.qiniu.android.storage;

import com.qiniu.android.common.FixedZone;

public final class Configuration {
    final FixedZone zone;
    final boolean useHttps;
    final int connectTimeout;
    final int responseTimeout;

    private Configuration(Builder builder) {
        zone = builder.zone;
        useHttps = builder.useHttps;
        connectTimeout = builder.connectTimeout;
        responseTimeout = builder.responseTimeout;
    }

    public static class Builder {
        private FixedZone zone;
        private boolean useHttps = true;
        private int connectTimeout = 10;
        private int responseTimeout = 60;

        public Builder zone(FixedZone zone) {
            this.zone = zone;
            return this;
        }

        public Builder useHttps(boolean useHttps) {
            this.useHttps = useHttps;
            return this;
        }

        public Builder connectTimeout(int timeout) {
            connectTimeout = timeout;
            return this;
        }

        public Builder responseTimeout(int timeout) {
            responseTimeout = timeout;
            return this;
        }

        public Builder useConcurrentResumeUpload(boolean useConcurrentResumeUpload) {
            return this;
        }

        public Builder concurrentTaskCount(int count) {
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
