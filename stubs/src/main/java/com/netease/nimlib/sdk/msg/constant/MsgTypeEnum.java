// Stand-in for the NetEase IM SDK: the kind of message (sent to the relay as its ordinal).
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text,
    image,
    audio,
    /**
     * The SDK numbers custom as 100 through getValue, which this stub lacks; the relay gets the
     * ordinal, 3.
     */
    custom
}
