/*
 * Keys for Config's value map; CONFIG_READY holds the flag that ensureReady checks.
 */
package config;

public enum ConfigKey {
    API_HOST,
    APPLICATION_CONTEXT,
    CONFIG_READY,
    INTERCEPTOR
}
