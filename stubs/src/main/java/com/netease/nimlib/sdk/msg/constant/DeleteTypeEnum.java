// Stand-in for the NetEase IM SDK: where a recent contact is deleted (the relay keeps no contact list,
// so only the local one changes).
package com.netease.nimlib.sdk.msg.constant;

public enum DeleteTypeEnum {
    LOCAL_AND_REMOTE
}
