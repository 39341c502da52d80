// Stand-in for the NetEase IM SDK: the local (never sent) extension of a message.
package com.netease.nimlib.sdk.msg.model;

import java.util.Map;

public interface NIMMessage {
    Map<String, Object> getLocalExtension();

    void setLocalExtension(Map<String, Object> localExtension);
}
