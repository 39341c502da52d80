// Stand-in for the NetEase IM SDK: an attachment backed by a local file. The relay stores no files, so
// the file travels inline, base64 in "data", and the receiver writes it to its own storage.
package com.netease.nimlib.sdk.msg.attachment;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public abstract class FileAttachment implements MsgAttachment {
    private final String path;

    protected FileAttachment(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /**
     * "ext" is the file name extension, so the receiver can store the file under the same type.
     */
    protected JSONObject toJsonObject(boolean send) {
        try {
            File file = new File(path);
            String name = file.getName();
            JSONObject json = new JSONObject().put("ext", name.substring(name.lastIndexOf('.') + 1));
            if (send) {
                byte[] data = new byte[(int) file.length()];
                try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                    in.readFully(data);
                }
                json.put("data", Base64.encodeToString(data, Base64.NO_WRAP));
            }
            return json;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read attachment " + path, e);
        }
    }
}
