// Stand-in for the Qiniu SDK's per-upload options (see UploadManager). The app sets only a progress
// callback; it passes no custom parameters, MIME type or cancellation signal, and the stand-in does
// not check CRCs.
package com.qiniu.android.storage;

import java.util.Map;

public final class UploadOptions {
    final UpProgressHandler progressHandler;

    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc,
                         UpProgressHandler progressHandler, UpCancellationSignal cancellationSignal) {
        this.progressHandler = progressHandler;
    }
}
