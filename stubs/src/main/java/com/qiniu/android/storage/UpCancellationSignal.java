// Stand-in for the Qiniu SDK's upload cancellation signal (see UploadOptions); the app passes none,
// so it has no members here.
package com.qiniu.android.storage;

public interface UpCancellationSignal {
}
