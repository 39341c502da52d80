/*
 * Reads and writes one SharedPreferences file named "config", which is opened lazily and cached in
 * a static field. Every method opens the file on first use, mostly from the application context.
 * Writes use apply, so the in-memory value changes at once and the disk write happens
 * asynchronously. Methods without the 2 suffix delegate to the 2 versions. getIntWithContext opens
 * the same file name from the given context only when nothing is cached yet.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.base.common.base.BaseApplication;

public class PreferenceUtils {
    /**
     * Null until first use; once set, every method shares this one instance.
     */
    public static SharedPreferences prefs;

    public static void putBoolean2(String key, boolean value) {
        if (prefs == null) {
            prefs = BaseApplication.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        prefs.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean value) {
        if (prefs == null) {
            prefs = BaseApplication.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        // Returns the given value when the key is absent.
        return prefs.getBoolean(key, value);
    }

    public static void putInt2(String key, int value) {
        if (prefs == null) {
            prefs = BaseApplication.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        prefs.edit().putInt(key, value).apply();
    }

    public static void putInt(String key, int value) {
        putInt2(key, value);
    }

    public static int getIntWithContext(Context context, String key, int value) {
        if (prefs == null) {
            // Reached only if no other method has opened the file yet; otherwise the cached
            // instance is used and the context is ignored.
            prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        return prefs.getInt(key, value);
    }

    public static int getInt(String key, int value) {
        if (prefs == null) {
            prefs = BaseApplication.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        return prefs.getInt(key, value);
    }

    public static void putString2(String key, String value) {
        if (prefs == null) {
            prefs = BaseApplication.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        prefs.edit().putString(key, value).apply();
    }

    public static void putString(String key, String value) {
        putString2(key, value);
    }

    public static String getString(String key) {
        if (prefs == null) {
            prefs = BaseApplication.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        // An absent key reads as null.
        return prefs.getString(key, null);
    }

    public static void putLong2(String key, long value) {
        if (prefs == null) {
            prefs = BaseApplication.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        prefs.edit().putLong(key, value).apply();
    }

    public static long getLong(String key) {
        if (prefs == null) {
            prefs = BaseApplication.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        // An absent key reads as 0.
        return prefs.getLong(key, 0);
    }

    public static void remove2(String key) {
        if (prefs == null) {
            prefs = BaseApplication.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        // Removing a key that does not exist changes nothing.
        prefs.edit().remove(key).apply();
    }

    public static void remove(String key) {
        remove2(key);
    }


}
