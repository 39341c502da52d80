/*
 * Formats and parses dates with SimpleDateFormat in the device's default time zone. It compares a
 * date with now by formatting both with the same pattern. Chat times shrink to the parts that
 * differ from now, and durations in seconds become clock strings. Each call builds a new
 * formatter, so no formatter is shared between threads.
 */
package app.utils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeFormatter {


    public static String todayDate() {
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return dateFormat.format(date);
    }

    public static boolean isToday(Date date) {
        return isSameFormat(date, "yyyy-MM-dd");
    }

    public static boolean isThisYear(Date date) {
        return isSameFormat(date, "yyyy");
    }

    /**
     * Equal strings mean the same period: "yyyy-MM-dd" means the same calendar day and "yyyy" the
     * same year.
     */
    public static boolean isSameFormat(Date date, String format) {
        Date now = new Date();
        SimpleDateFormat dateFormat2 = new SimpleDateFormat(format);
        String yearNow = dateFormat2.format(now);
        String yearDate = dateFormat2.format(date);

        return yearDate.equals(yearNow);
    }

    public static Date parseDate(String datetime) {
        // The ParsePosition form returns null instead of throwing when parsing fails. It stops
        // after the date, ignoring any trailing text such as a time.
        return new SimpleDateFormat("yyyy-MM-dd").parse(datetime, new ParsePosition(0));
    }

    public static Calendar parseCalendar(String datetime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parseDate(datetime));
        return calendar;
    }

    public static String formatChatTime(long millis) {
        Date date = new Date();
        date.setTime(millis);
        //今年？
        if (isThisYear(date)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
            // Today gives only HH:mm, and another day this year gives MM-dd HH:mm. Other years
            // take the full-date branch below.
            if (TimeFormatter.isToday(date)) {
                return simpleDateFormat.format(date);
            } else {
                simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
                return simpleDateFormat.format(date);
            }
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            return simpleDateFormat.format(date);
        }
    }

    public static String formatDateTime(long millis) {
        Date date = new Date(millis);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    public static String formatDate(long millis) {
        Date date = new Date(millis);
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    public static String nowDateTime() {
        Date date = new Date();
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    /**
     * 显示 几天前
     */
    public static String formatDaysAgo(int day, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int day2 = c.get(Calendar.DAY_OF_MONTH);
        // Calendar is lenient, so a day below 1 rolls back into the previous month: day 3 minus 5
        // sets -2, which lands near the end of the previous month.
        c.set(Calendar.DAY_OF_MONTH, day2 - day);
        try {
            // Formatting and then parsing with the same pattern yields the same string again; on
            // ParseException the method returns an empty string.
            Date date2 = sdf.parse(sdf.format(c.getTime()));
            return sdf.format(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Takes seconds and must not be null; % 86400 drops whole days, and each part is zero-padded
     * to two digits. For example, 3725 gives 1 h, 2 min and 5 s, so "01:02:05". 90061 keeps 3661
     * and gives "01:01:01".
     */
    public static String formatDuration(Long duration) {
        duration = duration % 86400;
        long hours = duration / (60 * 60);
        duration = duration % 3600;
        long minutes = duration / 60;
        duration = duration % 60;
        long second = duration;
        return (hours > 0 ? (hours > 9 ? hours : "0" + hours) + ":" : "00:") +
                (minutes > 9 ? minutes : "0" + minutes) + ":" + (second > 9 ? second : "0" + second);
    }

    /**
     * Same split, but the hour part is left out when it is zero: 125 gives "02:05", while 3725
     * still gives "01:02:05".
     */
    public static String formatDurationCompact(Long duration) {
        duration = duration % 86400;
        long hours = duration / (60 * 60);
        duration = duration % 3600;
        long minutes = duration / 60;
        duration = duration % 60;
        long second = duration;
        return (hours > 0 ? ((hours > 9 ? hours : "0" + hours) + ":") : "") +
                (minutes > 9 ? minutes : "0" + minutes) + ":" + (second > 9 ? second : "0" + second);
    }

}
