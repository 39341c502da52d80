// Stand-in for the NetEase IM SDK: a server or peer notice that is not a chat message (pulled from
// the relay with msgType -1).
package com.netease.nimlib.sdk.msg.model;

public class CustomNotification {
    private final String content;
    private final long time;

    public CustomNotification(String content, long time) {
        this.content = content;
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    /**
     * The push text; the relay carries none, so there is no text.
     */
    public String getApnsText() {
        return null;
    }
}
