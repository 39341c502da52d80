// Stand-in for the NetEase IM SDK: server addresses the app hands over. This stand-in never contacts
// them; delivery goes through the relay named by the system property nim.relay.
package com.netease.nimlib.sdk;

public class ServerAddresses {
    public String defaultLink;
    public String lbs;
    public String nosUploadLbs;
    public String nosUploadDefaultLink;
    public String nosDownloadUrlFormat;
    public String nosUpload;
    public boolean nosSupportHttps;
}
