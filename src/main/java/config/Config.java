/*
 * Keeps setup values for the whole process in a static map, behind a singleton that is created
 * lazily. Setters such as setApiHost and addInterceptor return the instance so they chain.
 * markReady must come last, because get calls ensureReady and throws until CONFIG_READY is true.
 * ApiClient reads API_HOST and INTERCEPTOR through get, so both must be set before it is first
 * used.
 */
package config;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Interceptor;

public class Config {
    public static final HashMap<Object, Object> values = new HashMap<>();
    public static final ArrayList<Interceptor> interceptors = new ArrayList<>();

    /**
     * Seeds CONFIG_READY with false so that ensureReady's unboxing finds a value instead of null.
     */
    private Config() {
        values.put(ConfigKey.CONFIG_READY, false);
    }

    public static class InstanceHolder {
        public static final Config instance = new Config();

        public static Config getInstance() {
            return instance;
        }
    }

    public static Config getInstance() {
        return InstanceHolder.getInstance();
    }

    public final void ensureReady() {
        if (!((Boolean) values.get(ConfigKey.CONFIG_READY)).booleanValue()) {
            throw new RuntimeException("Configuration没有完成!!");
        }
    }

    public final void markReady() {
        values.put(ConfigKey.CONFIG_READY, true);
    }

    public final Config setApiHost(String str) {
        values.put(ConfigKey.API_HOST, str);
        return this;
    }

    public final Config addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        // The same list object is stored on every call, so the key always points at every
        // interceptor added so far.
        values.put(ConfigKey.INTERCEPTOR, interceptors);
        return this;
    }

    /**
     * Throws RuntimeException before markReady, and NullPointerException naming the key when it is
     * absent; the cast is unchecked, so a wrong T fails at the caller.
     */
    public final <T> T get(Object obj) {
        ensureReady();
        HashMap<Object, Object> hashMap = values;
        if (hashMap.get(obj) == null) {
            throw new NullPointerException(obj.toString() + " IS NULL");
        }
        return (T) hashMap.get(obj);
    }

    public final HashMap<Object, Object> getValues() {
        return values;
    }
}
