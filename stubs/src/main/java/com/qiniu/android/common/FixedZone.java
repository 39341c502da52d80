// Stand-in for the Qiniu SDK's fixed upload zone (see UploadManager): the upload hosts to use, each
// a host name, or a URL base such as http://127.0.0.1:8080 that keeps its own scheme.
package com.qiniu.android.common;

public class FixedZone {
    private final String[] upDomains;

    public FixedZone(String[] upDomains) {
        this.upDomains = upDomains;
    }

    public String[] getUpDomains() {
        return upDomains;
    }
}
