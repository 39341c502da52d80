// Stand-in for the NetEase IM SDK: how status-bar notices are grouped (kept in the options only).
package com.netease.nimlib.sdk;

public enum NotificationFoldStyle {
    CONTACT
}
