/*
 * Logging wrapper gated by the static enabled flag, which starts false. The debug and app-error
 * methods split messages longer than 3000 characters into chunks.
 */
package app.util;

import android.util.Log;

/**
 * The <code>Logger</code> class is used to manage logging for the entire application.
 */
public class Logger {
    public static boolean enabled;

    public static void logDebug(String tag, String msg) {
        if (enabled) {
            if (msg.length() > 3000) {
                // Each chunk's tag is the tag plus its start offset: 7000 characters under "net"
                // log as net0 (0–2999), net3000 and net6000 (6000–6999).
                for (int i = 0; i < msg.length(); i += 3000) {
                    if (i + 3000 < msg.length()) {
                        Log.d(tag + i, msg.substring(i, i + 3000));
                    } else {
                        Log.d(tag + i, msg.substring(i, msg.length()));
                    }
                }
            } else {
                Log.d(tag, msg);
            }
        }
    }

    public static void logAppError(String msg) {
        if (enabled) {
            // One fixed tag for every app error entry, chunked the same way as logDebug.
            String tag="demo_app";
            if (msg.length() > 3000) {
                for (int i = 0; i < msg.length(); i += 3000) {
                    if (i + 3000 < msg.length()) {
                        Log.e(tag + i, msg.substring(i, i + 3000));
                    } else {
                        Log.e(tag + i, msg.substring(i, msg.length()));
                    }
                }
            } else {
                Log.e(tag, msg);
            }
        }
    }

    public static void logError(String tag, String msg) {
        if (enabled) {
            // No chunking here, so long messages go to Log.e whole.
            Log.e(tag, msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

}
