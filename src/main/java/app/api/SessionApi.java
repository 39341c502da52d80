/*
 * Handles login-method requests: one GET lists the account's login methods, and two POSTs bind a
 * Facebook or Google token. Each builds one HttpRequest and passes the raw body, or the error code
 * and message, unchanged to the caller's FailureCallback.
 */
package app.api;

import app.callback.FailureCallback;
import app.callback2.ErrorListener;
import app.callback2.SuccessListener;
import app.callback3.AccountPresenter;
import app.mvp.EmptyPresenterLifecycle;
import http.HttpRequest;
import app.api2.ApiPaths;

/**
 * Holds no state; the two bind calls are independent and may run in either order.
 */
public class SessionApi extends EmptyPresenterLifecycle implements AccountPresenter {
    @Override
    public void loadLoginMethods(final FailureCallback callback) {
        // Takes no parameters; the result comes back as an unparsed string.
        HttpRequest.builder().setUrl(ApiPaths.loginMethodPath).setCallback(new SuccessListener() {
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
    public void bindFacebook(String facebookToken, final FailureCallback callback) {
        // The Facebook token goes out under the key token, the same key bindGoogle uses, so the
        // only difference between the two requests is the path.
        HttpRequest.builder().setUrl(ApiPaths.facebookLoginMethodPath).addParam("token", facebookToken).setCallback(new SuccessListener() {
            @Override
            public void onSuccess(String str) {
                callback.onSuccess(str);
            }
        }).setListener(new ErrorListener() {
            @Override
            public void onError(int i, String str) {
                // Failures are not retried here; the caller's onError receives the code and
                // message.
                callback.onError(i, str);
            }
        }).build().post();
    }

    @Override
    public void bindGoogle(String googleIdToken, final FailureCallback callback) {
        // Same shape as bindFacebook (POST, sent as "token"), but against the Google path.
        HttpRequest.builder().setUrl(ApiPaths.googleLoginMethodPath).addParam("token", googleIdToken).setCallback(new SuccessListener() {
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
