// Stand-in for the Qiniu SDK's MD5 helper (in qiniu-android-sdk 8.x, which is not served; the served
// 7.5.2 lacks it): the MD5 digest of the bytes as 32 lowercase hex digits.
package com.qiniu.android.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5 {

    public static String encrypt(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
