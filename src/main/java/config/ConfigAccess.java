/*
 * Static shortcuts to the Config singleton; init stores the application context and returns Config
 * so that setup calls can chain.
 */
package config;

import android.content.Context;

public final class ConfigAccess {
    public static Config getConfig() {
        return Config.getInstance();
    }

    public static <T> T get(Object obj) {
        return (T) getConfig().get(obj);
    }

    public static Config init(Context context) {
        // Stores getApplicationContext() rather than the given context, so an Activity passed in
        // is not kept.
        Config.getInstance().getValues().put(ConfigKey.APPLICATION_CONTEXT, context.getApplicationContext());
        return Config.getInstance();
    }
}
