/*
 * View side of in-app billing: loading state plus status, consume, verification and
 * purchase-success updates, each with an enabled flag and a description.
 */
package app.callback3;

import com.android.billingclient.api.Purchase;

import app.mvp.LoadingView;

public interface BillingView extends LoadingView {
    void setStatus(boolean enabled, String contentDescription);

    void setConsumeSuccess(boolean enabled, String contentDescription);

    void verifyPurchase(Purchase purchase, boolean enabled, String contentDescription);

    void setPurchaseSuccess(boolean enabled, String contentDescription);
}
