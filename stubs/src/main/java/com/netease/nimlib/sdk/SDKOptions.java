// Stand-in for the NetEase IM SDK: start-up options. The stand-in reads sdkStorageRootPath (where
// received files go) and logDesensitizationConfig (whether logged URLs lose their query).
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.mixpush.MixPushConfig;

public class SDKOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public String sdkStorageRootPath;
    public boolean preloadAttach;
    public boolean sessionReadAck;
    public boolean useXLog;
    public boolean notifyStickTopSession;
    public boolean asyncInitSDK;
    public boolean reducedIM;
    public MixPushConfig mixPushConfig;
    public boolean disableAwake;
    public String appKey;
    public ServerAddresses serverConfig;
    public boolean logDesensitizationConfig = true;
}
