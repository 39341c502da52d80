// Stand-in for the NetEase IM SDK: status-bar notice settings the app hands over. This stand-in draws
// no status-bar notices for messages, so the values are only kept.
package com.netease.nimlib.sdk;

import android.app.Activity;

public class StatusBarNotificationConfig {
    public Class<? extends Activity> notificationEntrance;
    public int notificationSmallIconId;
    public NotificationFoldStyle notificationFoldStyle;
    public int ledARGB;
    public int ledOnMs;
    public int ledOffMs;
    public boolean ring;
    public String notificationSound;
}
