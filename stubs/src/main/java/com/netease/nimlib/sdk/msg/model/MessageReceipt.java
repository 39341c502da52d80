// Stand-in for the NetEase IM SDK: a read receipt from the peer. The relay carries no receipts, so
// none is ever delivered.
package com.netease.nimlib.sdk.msg.model;

public interface MessageReceipt {
}
