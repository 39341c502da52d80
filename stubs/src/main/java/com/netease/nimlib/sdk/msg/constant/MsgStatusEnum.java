// Stand-in for the NetEase IM SDK: the state of a message: on its way, delivered to the relay, failed,
// or (for a received voice clip) listened to.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatusEnum {
    sending,
    success,
    fail,
    read
}
