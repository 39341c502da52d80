/*
 * Issues two parameterless get() requests: onDone goes to settingUpdatePath and onCanceled goes to
 * serviceLinkPath. Each forwards the raw response, or the error code and message, to the
 * FailureCallback. The methods share no state and can be called in any order.
 */
package app.api;

import app.callback.FailureCallback;
import app.callback2.ErrorListener;
import app.callback2.SuccessListener;
import app.callback3.DoneCallback;
import app.api2.ApiPaths;
import app.mvp.EmptyPresenterLifecycle;
import http.HttpRequest;

public class NoticeApi extends EmptyPresenterLifecycle implements DoneCallback {
    
    @Override
    public void onDone(final FailureCallback callback) {
        HttpRequest request = HttpRequest.builder().setUrl(ApiPaths.settingUpdatePath).setCallback(new SuccessListener() {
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
    
    /**
     * Same shape as onDone, and only the URL differs. Any change to response or error handling has
     * to be made in both methods.
     */
    @Override
    public void onCanceled(final FailureCallback callback) {
        HttpRequest request = HttpRequest.builder().setUrl(ApiPaths.serviceLinkPath).setCallback(new SuccessListener() {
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
