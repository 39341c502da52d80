package app.billing.impl;

/**
 * Holds no members; ConsumeParams.Builder receives null for it.
 */
public final class ConsumeBuilderConfig {
}
