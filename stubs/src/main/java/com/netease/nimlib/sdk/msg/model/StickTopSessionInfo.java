// Stand-in for the NetEase IM SDK: a conversation pinned to the top of the recent list.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class StickTopSessionInfo {
    private final String sessionId;
    private final SessionTypeEnum sessionType;

    public StickTopSessionInfo(String sessionId, SessionTypeEnum sessionType) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }
}
