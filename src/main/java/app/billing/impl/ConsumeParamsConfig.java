package app.billing.impl;

/**
 * Holds no members; ConsumeParams receives null for it.
 */
public final class ConsumeParamsConfig {
}
