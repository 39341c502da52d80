package app.billing.impl;

/**
 * Listener for the alternative billing choice; BillingBroadcastManager only hands it on to its
 * PurchaseReceiver.
 */
public interface AlternativeBillingListener {
}
