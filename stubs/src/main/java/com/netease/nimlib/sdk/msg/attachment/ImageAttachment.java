// Stand-in for the NetEase IM SDK: a picture sent in a chat (see FileAttachment for how it travels).
package com.netease.nimlib.sdk.msg.attachment;

import java.io.File;

public class ImageAttachment extends FileAttachment {

    public ImageAttachment(String path) {
        super(path);
    }

    /**
     * The picture is always local here, so its URL is the file's.
     */
    public String getUrl() {
        return getPath() == null ? null : new File(getPath()).toURI().toString();
    }

    @Override
    public String toJson(boolean send) {
        return toJsonObject(send).toString();
    }
}
