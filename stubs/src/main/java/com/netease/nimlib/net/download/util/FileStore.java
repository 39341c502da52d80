// Stand-in for the NetEase IM SDK: file helpers for downloads.
package com.netease.nimlib.net.download.util;

import com.netease.nimlib.log.NimLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileStore {

    /**
     * Creates the file and its folders; null if that fails.
     */
    public static File createFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        try {
            if ((parent == null || parent.isDirectory() || parent.mkdirs()) && file.createNewFile()) {
                return file;
            }
        } catch (IOException ignored) {
        }
        return null;
    }

    public static void copyFile(String from, String to) {
        File parent = new File(to).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[4096];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } catch (IOException e) {
            NimLog.w("copy " + from + " failed: " + e);
        }
    }

    public static void moveFile(String from, String to) {
        File target = new File(to);
        target.delete();
        if (!new File(from).renameTo(target)) {
            copyFile(from, to);
            deleteFile(from);
        }
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }
}
