/*
 * Collects timestamped log lines and sends them in batches of ten as one report.
 */
package app.utils;

import java.util.WeakHashMap;

import app.api.AnalyticsReporter;

public class LogBuffer {

    public static final Object lock = new Object();
    public static StringBuilder buffer = new StringBuilder();
    public static int count = 0;

    public static void append2(String message, long time) {
        synchronized (lock) {
            // Each line is the time, a space, the message and a newline; the lock keeps appends
            // and flushes from interleaving.
            buffer.append(time).append(" ").append(message).append("\n");
            count++;
            // report every 10 collected lines as one event
            if (count == 10) {
                // The final newline is cut, so ten lines go out as one string with nine
                // separators, and then the buffer and count start over.
                String string = buffer.substring(0, buffer.length() - 1);
                WeakHashMap<String, Object> res = new WeakHashMap<>(1);
                res.put("list", string);
                AnalyticsReporter.INSTANCE.reportEvent(4, res);
                buffer = new StringBuilder();
                count = 0;
            }
        }
    }

}
