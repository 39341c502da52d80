// Stand-in for the NetEase IM SDK: the kind of chat session (sent to the relay as its ordinal).
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P
}
