/*
 * Presenter contract extending PresenterLifecycle around Play Billing Purchase objects; every
 * method ends with a FailureCallback, and onDelay and onRetry take a millisecond delay.
 */
package app.callback3;

import app.callback.FailureCallback;
import app.mvp.PresenterLifecycle;

import com.android.billingclient.api.Purchase;

public interface PurchaseCallback extends PresenterLifecycle {
    void onPurchaseResult(Purchase purchase, FailureCallback callback);

    void onRestore(FailureCallback callback);

    void onDelay(long delayMs, FailureCallback callback);

    void onQuery(FailureCallback callback);

    void onRetry(long delayMs, Long key, String item, FailureCallback callback);
}
