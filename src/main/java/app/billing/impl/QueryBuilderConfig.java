/*
 * Empty type with no members; QueryProductDetailsParams.newBuilder passes null where one is
 * expected.
 */
package app.billing.impl;

public final class QueryBuilderConfig {
}
