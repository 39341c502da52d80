/*
 * Static string helpers: formatting and two shared date formats fixed to Locale.CHINA, path
 * splitting, reading the first run of digits as an int, null, empty and blank checks, an http
 * prefix test, and stripping tabs and line breaks.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    public static final SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);

    public static String format(String format, Object... args) {
        return String.format(Locale.CHINA, format, args);
    }

    public static List<String> splitPath(String path) {
        // String.split drops trailing empty strings but keeps a leading one, so "/a/b/" gives ["",
        // "a", "b"]; the list returned by Arrays.asList is fixed-size.
        String[] pathSplit = path.split("/");
        return Arrays.asList(pathSplit);
    }

    /**
     * 提取字符串中的第一个数字,并且转化成Integer
     *
     */
    public static int parseFirstInt(String result) {
        Pattern pattern = Pattern.compile("\\d+");
        Matcher match = pattern.matcher(result);
        // For "abc12de34" the first match is "12", giving 12; with no digit find() is false and
        // group() throws IllegalStateException, and a digit run too large for int makes valueOf
        // throw NumberFormatException.
        match.find();
        return Integer.valueOf(match.group());
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean isHttpUrl(String url) {
        return url.startsWith("http") || url.startsWith("https") || url.startsWith("Http") || url.startsWith("Https");
    }

    public static <T> boolean isListEmpty(List<T> list) {
        return list == null || list.size() == 0;
    }

    public static boolean isNotBlank(String str) {
        return str != null && str.trim().length() > 0;
    }

    // 用于去除回车,换行符,制表符
    public static String removeLineBreaks(String str) {
        String dest = str;
        if (str != null) {
            Pattern p = Pattern.compile("[\\t\\r\\n]+");
            Matcher m = p.matcher(str);
            // "a\r\nb\tc" becomes "abc"; a null input yields "" rather than null.
            dest = m.replaceAll("");
        } else {
            dest = "";
        }
        return dest;
    }

}
