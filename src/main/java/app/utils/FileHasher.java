/*
 * Computes the MD5 of a file or content URI and returns it as lowercase hex. md5 treats a string
 * starting with a slash as a file path and opens anything else through the app's content resolver.
 * Both paths read in 1 KB chunks and pass the final digest to toHex.
 */
package app.utils;

import android.net.Uri;
import android.util.Log;

import com.base.common.base.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class FileHasher {

    /**
     * Returns null for a null or empty array.
     */
    public static String toHex(byte[] buffer) {
        String s = "";
        StringBuilder sb = new StringBuilder(s);
        if (buffer == null || buffer.length <= 0) {
            return null;
        }
        for (byte value : buffer) {
            // Masking maps a signed byte to 0..255, so -1 becomes 255, written "ff"; values under
            // 16 get a leading zero, so 10 becomes "0a".
            int v = value & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                sb.append(0);
            }
            sb.append(hv);
        }
        return sb.toString();
    }

    public static String md5OfFile(File file) {
        // Missing paths and directories give null.
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte[] buffer = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            Log.e("FileMd5Util", "Exception", e);
            e.printStackTrace();
            // Any read or digest failure gives null instead of a partial hash.
            return null;
        }
        return toHex(digest.digest());
    }

    public static String md5(String path) {
        if (path == null) {
            return null;
        }

        if (path.startsWith("/")) {
            File file = new File(path);
            return md5OfFile(file);
        } else {
            MessageDigest digest;
            InputStream in = null;
            byte[] buffer = new byte[1024];
            int len;
            try {
                digest = MessageDigest.getInstance("MD5");
                in = BaseApplication.getAppContext().getContentResolver().openInputStream(Uri.parse(path));
                while ((len = in.read(buffer, 0, 1024)) != -1) {
                    digest.update(buffer, 0, len);
                }
                in.close();
            } catch (Exception e) {
                Log.e("FileMd5Util", "Exception", e);
                e.printStackTrace();
                return null;
            }

            return toHex(digest.digest());
        }
    }
}
