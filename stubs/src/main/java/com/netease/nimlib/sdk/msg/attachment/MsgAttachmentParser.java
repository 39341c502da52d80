// Stand-in for the NetEase IM SDK: turns the "attach" JSON of a received custom message back into the
// app's attachment.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {
    MsgAttachment parse(String json);
}
