/*
 * Receives a billing result and a purchase list that may be null; BillingBroadcastManager exposes
 * the receiver's instance of this callback.
 */
package app.billing.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Callback when purchase finished
 */
public interface PurchaseResponseListener {

    void onPurchaseResponse(@NonNull BillingResult billingResult, @Nullable List<Purchase> list);
}
