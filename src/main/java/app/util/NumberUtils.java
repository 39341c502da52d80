/*
 * Rounds a double to a decimal string, and pulls the first run of digits out of text.
 */
package app.util;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberUtils {

    public static String formatDecimal(Double value, int newScale) {
        // Rounds half-up at newScale: 1.25 at scale 1 gives "1.3".
        return String.valueOf(new BigDecimal(value).setScale(newScale, BigDecimal.ROUND_HALF_UP));
    }

    public static String extractFirstNumber(String input) {
        Pattern p = Pattern.compile("\\d+");
        Matcher m = p.matcher(input);
        if (m.find()) {
            return m.group();
        } else {
            // Returns "0" when there are no digits; only digits are matched, so "-12.5" yields
            // "12".
            return "0";
        }
    }
}
