/*
 * Sends billing requests through a PayApiImpl and relays each outcome to the billing view. Each
 * public method issues one API call with an anonymous callback. Every callback checks that a view
 * is attached before reporting, so a reply that arrives with no view is dropped. createOrder is
 * the only method here that shows and hides a loading indicator around its request.
 */
package app.presenter;

import com.android.billingclient.api.Purchase;
import com.zalronor.fantaslite.R;

import app.api.PayApiImpl;
import app.callback.FailureCallback;
import app.callback3.BillingCallback;
import app.callback3.PurchaseCallback;
import app.mvp.BasePresenter;

public class PurchasePresenter2 extends BasePresenter<PurchaseCallback, BillingCallback> {

    public PurchasePresenter2(BillingCallback view) {
        super(new PayApiImpl(), view);
    }

    /**
     * The purchase is captured by the callback and passed back unchanged in both outcomes, so the
     * view can tell which purchase a reply refers to.
     */
    public void acknowledgePurchase(Purchase purchase) {
        presenter.onPurchaseResult(purchase, new FailureCallback() {
            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    view.onPurchase(purchase, false, msg);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.onPurchase(purchase, true, result);
                }

            }
        });
    }

    /**
     * Reports through onConsume: true with the result on success, false with the server message on
     * failure.
     */
    public void refundOrder(long tradeNoCode) {
        presenter.onDelay(tradeNoCode, new FailureCallback() {
            @Override
            public void onError(int code, String msg) {

                if (view != null) {
                    view.onConsume(false, msg);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.onConsume(true, result);
                }

            }
        });
    }

    /**
     * Takes no arguments; its outcome arrives at onAcknowledge as a flag with either the result or
     * the error message.
     */
    public void restorePurchases() {


        presenter.onRestore(new FailureCallback() {
            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    view.onAcknowledge(false, msg);
                }

            }

            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.onAcknowledge(true, result);
                }
            }
        });
    }

    /**
     * The loading indicator is shown before the request and hidden first in both callbacks, so it
     * is cleared whether the order succeeds or fails.
     */
    public void createOrder(long id, Long code, String purchase) {

        if (view != null) {
            view.showLoading(R.string.qu);
        }
        presenter.onRetry(id, code, purchase, new FailureCallback() {
            // Inside onError the int parameter code shadows createOrder's Long code argument, so
            // code here is the error code.
            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    view.hideLoading();
                }

                if (view != null) {
                    view.onBilling(false, msg);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.hideLoading();
                }

                if (view != null) {
                    view.onBilling(true, result);
                }
            }
        });
    }

    /**
     * A successful result is passed to the view's onBillingError.
     */
    public void queryProducts() {

        presenter.onQuery(new FailureCallback() {
            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.onBillingError(result);
                }
            }
        });
    }

}
