/*
 * View contract extending LoadingView for Play Billing outcomes: setup, a Purchase, consume and
 * acknowledge each report a boolean and message, plus an error message.
 */
package app.callback3;

import app.mvp.LoadingView;

import com.android.billingclient.api.Purchase;

public interface BillingCallback extends LoadingView {
    void onBilling(boolean code, String message);

    void onPurchase(Purchase purchase, boolean code, String message);

    void onConsume(boolean code, String message);

    void onAcknowledge(boolean code, String message);

    void onBillingError(String message);
}
