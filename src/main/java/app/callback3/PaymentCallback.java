package app.callback3;

import app.callback.FailureCallback;
import app.mvp.PresenterLifecycle;

/**
 * Presenter contract for payment flows; every method ends with a FailureCallback for errors.
 */
public interface PaymentCallback extends PresenterLifecycle {
    /**
     * Success and failure share one parameter list, so callers pass identical order data to
     * either.
     */
    void onPay(String orderId, String productId, int quantity, String loading, String payload, FailureCallback callback);

    void onPayFailed(String orderId, String productId, int quantity, String loading, String payload, FailureCallback callback);

    /**
     * Longest signature; string arguments share a type, so their order is not checked by the
     * compiler.
     */
    void onPayDetail(String message, String productId, String title, String extra, String payload, int quantity, String loading, String callback1, FailureCallback callback);

    void onOrder(String orderId, String productId, String message, String payload, FailureCallback callback);

    /**
     * quantity is an int, with no range enforced by this contract.
     */
    void onOrderDetail(String orderId, String productId, String title, String extra, int quantity, String loading, String payload, FailureCallback callback);

    void onSubscribe(String orderId, String productId, FailureCallback callback);

    void onRefund(String orderId, String productId, String message, FailureCallback callback);

    void onCancelOrder(String message, String productId, String title, FailureCallback callback);

    void onPaymentQuery(String message, String productId, FailureCallback callback);
}
