// Stand-in for the Qiniu SDK's upload progress callback (see UploadManager); percent runs to 1.
package com.qiniu.android.storage;

public interface UpProgressHandler {
    void progress(String key, double percent);
}
