/*
 * Turns server timestamps of the form yyyy-MM-dd HH:mm:ss, read as GMT+08, into a medium-length
 * date in the app's locale, using one shared pair of formatters.
 */
package app.utils;

import com.zalronor.fantas.mvp.application.MyApplication;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateFormatter {
    public static DateFormatter instance = null;

    public SimpleDateFormat parseFormat;
    public DateFormat displayFormat;

    public DateFormatter() {
        parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Input is read in GMT+08, while output uses the display format's own zone, so a time
        // close to midnight can show a different day.
        parseFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        displayFormat = SimpleDateFormat.getDateInstance(DateFormat.MEDIUM, MyApplication.getLocale());
    }

    /**
     * Double-checked creation: the second null test inside the lock stops two threads from each
     * building an instance.
     */
    public static DateFormatter getInstance() {
        if (instance == null) {
            synchronized (DateFormatter.class) {
                if (instance == null) {
                    instance = new DateFormatter();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for null input or for text that does not parse.
     */
    public String format(String input) {
        if (input == null) {
            return null;
        }
        try {
            Date parse = parseFormat.parse(input);
            return displayFormat.format(parse);
        } catch (ParseException ignored) {
        }

        return null;
    }
}
