// Stand-in for the NetEase IM SDK: a voice clip sent in a chat, with its length in milliseconds (see
// FileAttachment for how it travels; the length goes in "dur").
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;

public class AudioAttachment extends FileAttachment {
    private final long duration;

    public AudioAttachment(String path, long duration) {
        super(path);
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public String toJson(boolean send) {
        try {
            return toJsonObject(send).put("dur", duration).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
