// Stand-in for the NetEase IM SDK: small HttpURLConnection helpers for downloads and relay calls.
package com.netease.nimlib.net.download.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class HttpConnections {

    public static HttpURLConnection open(String url, String method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        return connection;
    }

    /**
     * headers may be null; extraHeader, if not empty, is one "Name: value" line.
     */
    public static void configure(HttpURLConnection connection, String userAgent, int connectTimeout, int readTimeout,
                                 Map<String, String> headers, String extraHeader) {
        connection.setRequestProperty("User-Agent", userAgent);
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        int colon = extraHeader == null ? -1 : extraHeader.indexOf(':');
        if (colon > 0) {
            connection.setRequestProperty(extraHeader.substring(0, colon).trim(), extraHeader.substring(colon + 1).trim());
        }
    }

    /**
     * Reads the stream to its end as UTF-8 and closes it; a null stream reads as "".
     */
    public static String readString(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
