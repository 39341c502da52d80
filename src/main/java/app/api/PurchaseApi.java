/*
 * Handles gold purchases: listing prices, creating recharge orders, reporting a Google Play
 * purchase and querying a pay status. Each method builds one HttpRequest. Reads are GETs, and the
 * order and purchase report are POSTs. Each passes the raw body or error to the callback. The
 * class holds no state.
 */
package app.api;

import com.android.billingclient.api.Purchase;

import app.callback.FailureCallback;
import app.callback2.ErrorListener;
import app.callback2.SuccessListener;
import app.callback3.PurchasePresenter;
import app.mvp.EmptyPresenterLifecycle;
import app.util.StringUtils;
import http.HttpRequest;
import app.api2.ApiPaths;

public class PurchaseApi extends EmptyPresenterLifecycle implements PurchasePresenter {
    @Override
    public void consumePurchase(Purchase purchase, final FailureCallback callback) {
        // Only the first product id is sent; a purchase with an empty product list makes get(0)
        // throw IndexOutOfBoundsException before any request is built.
        HttpRequest.builder().setUrl(ApiPaths.googleBuyPath).addParam("token", purchase.getPurchaseToken()).addParam("productId", purchase.getProducts().get(0)).setCallback(new SuccessListener() {
            @Override
            public void onSuccess(String str) {
                callback.onSuccess(str);
            }
        }).setListener(new ErrorListener() {
            @Override
            public void onError(int i, String str) {
                callback.onError(i, str);
            }
        }).build().post();
    }

    @Override
    public void queryProducts(long offset, final FailureCallback callback) {
        // The offset is formatted into payStatusPath, so the path needs a matching placeholder;
        // unlike the other methods here, no loading indicator is shown.
        HttpRequest.builder().setUrl(StringUtils.format(ApiPaths.payStatusPath, offset)).setShowLoading(false).setCallback(new SuccessListener() {
            @Override
            public void onSuccess(String str) {
                callback.onSuccess(str);
            }
        }).setListener(new ErrorListener() {
            @Override
            public void onError(int i, String str) {
                callback.onError(i, str);
            }
        }).build().get();
    }

    @Override
    public void loadGoldPriceList(final FailureCallback callback) {
        // Price list GET with no parameters and the default loading indicator.
        HttpRequest.builder().setUrl(ApiPaths.goldPriceListPath).setCallback(new SuccessListener() {
            @Override
            public void onSuccess(String str) {
                callback.onSuccess(str);
            }
        }).setListener(new ErrorListener() {
            @Override
            public void onError(int i, String str) {
                callback.onError(i, str);
            }
        }).build().get();
    }

    @Override
    public void createOrder(long limit, String channelName, Long channelOption, final FailureCallback callback) {
        // The wire names differ from the Java names: limit is sent as priceId, channelOption as
        // channelId and channelName as trace.
        HttpRequest.builder().setUrl(ApiPaths.goldRechargePath).addParam("priceId", limit).addParam("channelId", channelOption).addParam("trace", channelName).setCallback(new SuccessListener() {
            @Override
            public void onSuccess(String str) {
                callback.onSuccess(str);
            }
        }).setListener(new ErrorListener() {
            @Override
            public void onError(int i, String str) {
                callback.onError(i, str);
            }
        }).build().post();
    }
}
