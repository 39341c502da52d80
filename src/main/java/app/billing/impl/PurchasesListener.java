/*
 * Callback taking a billing result and a possibly null purchase list; QueryPurchasesTask delivers
 * its query outcome here.
 */
package app.billing.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesListener {

    void onPurchasesResponse(@NonNull BillingResult billingResult, @Nullable List<Purchase> list);
}
