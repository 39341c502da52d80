package start;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** The backend stand-in as a user who runs no app here reaches it: one plain HTTP call. */
public final class Backend {
    private Backend() {
    }

    /** One call to the stand-in (its API or the IM relay) with this user's token, or none, and a form or JSON body, or
     *  none; returns the reply's body, errors too. */
    public static String call(String method, String url, String token, String body) throws IOException {
        // Each call opens its own connection.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        // With a null token, no Authorization header is sent.
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(UTF_8));
            }
        }
        // A status of 400 or more is read from the error stream, so error replies come back as
        // text instead of being thrown.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), UTF_8);
        }
    }
}
