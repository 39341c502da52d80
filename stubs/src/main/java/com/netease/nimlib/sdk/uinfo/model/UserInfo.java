// Stand-in for the NetEase IM SDK: the part of an IM profile that avatar views read.
package com.netease.nimlib.sdk.uinfo.model;

public interface UserInfo {
    String getAvatar();
}
