/*
 * Empty type with no members, taken as a constructor argument by PendingPurchasesBuilder.
 */
package app.billing.impl;

public final class BuilderConfig {
}
