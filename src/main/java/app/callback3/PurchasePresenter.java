/*
 * Billing requests: products for a subscription id, the gold price list, consuming a Play
 * purchase, and creating an order.
 */
package app.callback3;

import com.android.billingclient.api.Purchase;

import app.callback.FailureCallback;
import app.mvp.PresenterLifecycle;

public interface PurchasePresenter extends PresenterLifecycle {
    void queryProducts(long subId, FailureCallback failureCallback);

    void loadGoldPriceList(FailureCallback failureCallback);

    void consumePurchase(Purchase purchase, FailureCallback failureCallback);

    /**
     * The price is a boxed Long, unlike the primitive order id, so the type allows null.
     */
    void createOrder(long orderId,String signature, Long price,FailureCallback failureCallback);
}
