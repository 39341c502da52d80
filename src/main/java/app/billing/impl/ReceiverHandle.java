/*
 * Marker interface with no methods, taken by a BillingBroadcastManager constructor and named as
 * the return type of unregister.
 */
package app.billing.impl;

public interface ReceiverHandle {
}
