// Stand-in for the NetEase IM SDK: the payload of a non-text message; toJson gives what travels to
// the relay in "attach" (send is true then).
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
    String toJson(boolean send);
}
