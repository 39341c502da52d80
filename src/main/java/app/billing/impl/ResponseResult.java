/*
 * Immutable pair of a BillingResult and a separate integer response code, each returned unchanged
 * by its getter; the code is stored independently and is not read from the BillingResult.
 */
package app.billing.impl;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;

public final class ResponseResult {
    public final BillingResult billingResult;
    public final int responseCode;

    public ResponseResult(@NonNull BillingResult billingResult, int responseCode) {
        super();
        this.billingResult = billingResult;
        this.responseCode = responseCode;
    }

    @NonNull
    public final BillingResult getBillingResult() {
        return this.billingResult;
    }

    public final int getResponseCode() {
        return this.responseCode;
    }
}
