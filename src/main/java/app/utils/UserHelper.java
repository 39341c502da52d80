package app.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Values for the form bodies and header strings that callers build by hand ("a=...&b=...").
 */
public class UserHelper {
    /** URL-encodes the value as UTF-8, so '&', '=' and non-ASCII text survive in a form body. */
    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The typed text without surrounding blanks, encoded like encode. */
    public static String trimText(String text) {
        // Trims before encoding, because encoding first turns spaces into '+', which trim could no
        // longer remove.
        return encode(text.trim());
    }
}
