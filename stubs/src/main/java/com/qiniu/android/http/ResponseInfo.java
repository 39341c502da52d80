// Stand-in for the Qiniu SDK's upload response info (see UploadManager): the HTTP status (-1 when no
// answer came), the server's request id and, on failure, what went wrong.
package com.qiniu.android.http;

public final class ResponseInfo {
    public final int statusCode;
    public final String reqId;
    public final String error;

    public ResponseInfo(int statusCode, String reqId, String error) {
        this.statusCode = statusCode;
        this.reqId = reqId;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "{ResponseInfo: status:" + statusCode + ", reqId:" + reqId + ", error:" + error + "}";
    }
}
