/*
 * Fetches two resources with parameterless GETs: the user config and, under queryFriendRequests,
 * whatever callCouponPath returns. Both relay the raw response or error to the caller's callback
 * without parsing.
 */
package app.api;

import app.callback.FailureCallback;
import app.callback2.ErrorListener;
import app.callback2.SuccessListener;
import app.callback3.FriendPresenter;
import app.mvp.EmptyPresenterLifecycle;
import http.HttpRequest;
import app.api2.ApiPaths;

/**
 * Has no fields; each call builds and sends its own request.
 */
public class ProfileApi extends EmptyPresenterLifecycle implements FriendPresenter {
    @Override
    public void loadUserConfig(final FailureCallback callback) {
        // Fetches the user config; the raw body and error code pass straight through.
        HttpRequest.builder().setUrl(ApiPaths.userConfigPath).setCallback(new SuccessListener() {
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
    public void queryFriendRequests(final FailureCallback callback) {
        // Despite the method name, this GETs callCouponPath with no parameters, so every call asks
        // for the same resource.
        HttpRequest.builder().setUrl(ApiPaths.callCouponPath).setCallback(new SuccessListener() {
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
}
