/*
 * Deprecated callback receiving a billing result and a possibly null SkuDetails list;
 * QuerySkuDetailsTask passes it to the billing client.
 */
package app.billing.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

@Deprecated
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> list);
}
