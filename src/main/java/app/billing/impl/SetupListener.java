/*
 * Callback for a finished setup result and for a lost service connection.
 */
package app.billing.impl;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;

public interface SetupListener {

    void onSetupFinished(@NonNull BillingResult billingResult);

    void onServiceDisconnected();
}
