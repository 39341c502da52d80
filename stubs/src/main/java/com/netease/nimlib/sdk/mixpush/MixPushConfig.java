// Stand-in for the NetEase IM SDK: vendor push settings (kept only; there is no push service here).
package com.netease.nimlib.sdk.mixpush;

public class MixPushConfig {
    public boolean autoSelectPushType;
    public String fcmCertificateName;
}
