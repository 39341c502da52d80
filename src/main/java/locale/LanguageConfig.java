/*
 * Holds the preference key for the chosen language index and -2, the value meaning none was
 * chosen.
 */
package locale;

public class LanguageConfig {
    public static String languageKey = "LANGUAFE";

    public static int noLanguageIndex = -2;
}
