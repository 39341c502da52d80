/*
 * Callback for a consume request's result, along with its purchase token.
 */
package app.billing.impl;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;

public interface ConsumeListener {

    void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String purchaseToken);
}
