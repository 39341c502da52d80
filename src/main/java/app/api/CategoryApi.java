/*
 * Fetches systemConfigPath with a single get() request and passes the raw response string, or the
 * error code and message, straight to the caller's FailureCallback.
 */
package app.api;

import app.callback.FailureCallback;
import app.callback2.ErrorListener;
import app.callback2.SuccessListener;
import app.callback3.ResponseCallback;
import app.api2.ApiPaths;
import app.mvp.EmptyPresenterLifecycle;
import http.HttpRequest;

public class CategoryApi extends EmptyPresenterLifecycle implements ResponseCallback {
    
    @Override
    public void onResponse(final FailureCallback callback) {
        // No parameters or body are set. The callback is final because the anonymous listeners
        // capture it and forward both outcomes unchanged.
        HttpRequest request = HttpRequest.builder().setUrl(ApiPaths.systemConfigPath).setCallback(new SuccessListener() {
            @Override
            public void onSuccess(String response) {
                callback.onSuccess(response);
            }
        }).setListener(new ErrorListener() {
            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        }).build();
        request.get();
    }
    
}
