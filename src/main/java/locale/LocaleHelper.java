/*
 * Changes the locale of a context's Resources by editing its Configuration in place.
 * setLanguageByIndex chooses between a LocaleUtils locale and the system default.
 * applyConfiguration skips the update when language and country already match. equalsCharSequence
 * supports that check, treating two nulls as equal and null against non-null as unequal.
 */
package locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class LocaleHelper {
    public static void setLocale(Context context, Locale locale) {
        applyLocale(context, locale, false);
    }

    public static void applyLocale(Context context, Locale locale, boolean force) {
        applyConfiguration(context, locale);
    }

    /**
     * Same reference returns true and unequal lengths return false early. Two Strings use equals;
     * other CharSequences are compared char by char.
     */
    public static boolean equalsCharSequence(CharSequence a, CharSequence b) {
        if (a == b)
            return true;
        if (a == null || b == null)
            return false;
        final int length = a.length();
        if (length != b.length())
            return false;

        if (a instanceof String && b instanceof String) {
            return a.equals(b);
        } else {
            for (int i = 0; i < length; i++) {
                if (a.charAt(i) != b.charAt(i))
                    return false;
            }
            return true;
        }
    }

    // A negative index falls back to the system locale.
    public static void setLanguageByIndex(Context context, int languageIndex) {
        WeakReference<Context> weakReference = new WeakReference<>(context);
        if (languageIndex >= 0) {
            setLocale(weakReference.get(), LocaleUtils.getLocale(languageIndex));
        } else {
            // The -2 no-language value from LanguageConfig lands here.
            resetToSystemLocale(weakReference.get());
        }
    }

    public static void applyConfiguration(Context context, Locale targetLocale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale currentLocale = configuration.locale;

        // Variant and script are ignored. For example, a current en_US against Locale.ENGLISH
        // differs in country (US versus empty), so the update still runs.
        if (equalsCharSequence(currentLocale.getLanguage(), targetLocale.getLanguage())
                && equalsCharSequence(currentLocale.getCountry(), targetLocale.getCountry())) {
            return;
        }

        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The Configuration taken from resources is changed in place and then pushed back with
        // updateConfiguration, so later lookups through these Resources use the new locale.
        configuration.setLocale(targetLocale);
        context.createConfigurationContext(configuration);
        resources.updateConfiguration(configuration, metrics);
    }

    public static void resetToSystemLocale(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Unlike applyConfiguration, this makes no equality check, so the update always runs.
        configuration.setLocale(Locale.getDefault());
        context.createConfigurationContext(configuration);
        resources.updateConfiguration(configuration, displayMetrics);
    }
}
