// Stand-in for the NetEase IM SDK: notice that the peer took a message back. The relay carries no
// revokes, so none is ever delivered.
package com.netease.nimlib.sdk.msg.model;

public interface RevokeMsgNotification {
    IMMessage getMessage();
}
