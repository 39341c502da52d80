// Stand-in for the NetEase IM SDK: the profile fields the app updates.
package com.netease.nimlib.sdk.uinfo.constant;

public enum UserInfoFieldEnum {
    EXTEND
}
