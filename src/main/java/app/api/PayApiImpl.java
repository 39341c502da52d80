/*
 * Makes payment requests through HttpRequest, each relaying the response string, or the error code
 * and message, unchanged to the caller's FailureCallback. They cover confirming a Google Play
 * purchase, checking a payment status, reading the wallet, creating a gold recharge order and
 * reloading the gold price list through PurchaseApi. No state is kept, so the calls are
 * independent of one another.
 */
package app.api;

import com.android.billingclient.api.Purchase;

import app.callback.FailureCallback;
import app.callback2.SuccessListener;
import app.callback2.ErrorListener;
import app.callback3.PurchaseCallback;
import app.mvp.EmptyPresenterLifecycle;
import http.HttpRequest;
import app.api2.ApiPaths;
import app.util.StringUtils;

/**
 * 
 * 购买确认接口实现类 
 *
 */
public class PayApiImpl extends EmptyPresenterLifecycle implements PurchaseCallback {
  

    /**
     * POSTs the purchase token and the first product id to googleBuyPath. A purchase with an empty
     * product list throws IndexOutOfBoundsException here, before any request is sent.
     */
    @Override
    public void onPurchaseResult(Purchase purchase, FailureCallback callback) {
        HttpRequest.builder()
                .setUrl(ApiPaths.googleBuyPath)
                .addParam("token", purchase.getPurchaseToken())
                .addParam("productId", purchase.getProducts().get(0))
                .setCallback(new SuccessListener() {
                    @Override
                    public void onSuccess(String result) {
                        callback.onSuccess(result);
                    }
                })
                .setListener(new ErrorListener() {
                    @Override
                    public void onError(int code, String message) {
                        callback.onError(code, message);
                    }
                })
                .build()
                .post();
    }

    /**
     * Uses a new PurchaseApi on every call to load the gold price list.
     */
    @Override
    public void onRestore(FailureCallback callback) {
        new PurchaseApi().loadGoldPriceList(callback);
    }
    
    /**
     * Formats id into the payStatusPath template and makes a GET to it; setShowLoading(false)
     * turns the loading indicator off for this request.
     */
    @Override
    public void onDelay(long id, FailureCallback callback) {
        HttpRequest.builder()
                .setUrl(StringUtils.format(ApiPaths.payStatusPath, id))
                .setShowLoading(false)
                .setCallback(new SuccessListener() {
                    @Override
                    public void onSuccess(String result) {
                        callback.onSuccess(result);
                    }
                })
                .setListener(new ErrorListener() {
                    @Override
                    public void onError(int code, String message) {
                        callback.onError(code, message);
                    }
                })
                .build()
                .get();
    }
 
    /**
     * Makes a GET to walletPath with no parameters.
     */
    @Override
    public void onQuery(FailureCallback callback) {
        HttpRequest.builder()
                .setUrl(ApiPaths.walletPath)
                .setCallback(new SuccessListener() {
                    @Override
                    public void onSuccess(String result) {
                        callback.onSuccess(result);
                    }
                })
                .setListener(new ErrorListener() {
                    @Override
                    public void onError(int code, String message) {
                        callback.onError(code, message);
                    }
                })
                .build()
                .get();
    }
    
    /**
     * POSTs to goldRechargePath with serverId sent as priceId, priceId sent as channelId and payId
     * sent as trace.
     */
    @Override
    public void onRetry(long serverId, Long priceId, String payId, FailureCallback callback) {
        HttpRequest.builder()
                .setUrl(ApiPaths.goldRechargePath)
                .addParam("priceId", serverId)
                .addParam("channelId", priceId)
                .addParam("trace", payId)
                .setCallback(new SuccessListener() {
                    @Override
                    public void onSuccess(String result) {
                        callback.onSuccess(result);
                    }
                })
                .setListener(new ErrorListener() {
                    @Override
                    public void onError(int code, String message) {
                        callback.onError(code, message);
                    }
                })
                .build()
                .post();
    }


}
