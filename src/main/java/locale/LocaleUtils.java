/*
 * Maps a language index to a Locale: 0 Chinese, 2 to 7 other fixed locales, and 1 or any other
 * value, negatives included, English.
 */
package locale;

import java.util.Locale;

public class LocaleUtils {
    public static Locale getLocale(int languageIndex) {
        Locale locale;
        switch (languageIndex) {
            case 0:
                // Locale.CHINESE has language zh with no country, which Country.loadCountries
                // treats as Chinese.
                locale = Locale.CHINESE;
                break;
            case 2:
                locale = new Locale("pt", "PT");
                break;
            case 3:
                locale = new Locale("es", "ES");
                break;
            case 4:
                locale = new Locale("hi");
                break;
            case 5:
                locale = new Locale("ar", "AE");
                break;
            case 6:
                // Java uses the legacy code "in" for Indonesian.
                locale = new Locale("in", "ID");
                break;
            case 7:
                locale = new Locale("ms");
                break;
            case 1:
            default:
                locale = Locale.ENGLISH;
                break;
        }
        return locale;
    }
}
