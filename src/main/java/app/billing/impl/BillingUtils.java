/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package app.billing.impl;

public final class BillingUtils {
}
