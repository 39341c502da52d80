/*
 * Sends a get() request to a caller-supplied URL with a single type parameter and forwards the
 * result or error to the FailureCallback.
 */
package app.api;

import app.callback.FailureCallback;
import app.callback2.ErrorListener;
import app.callback2.SuccessListener;
import app.callback3.CountCallback;
import app.mvp.EmptyPresenterLifecycle;
import http.HttpRequest;

public class TypedRequestApi extends EmptyPresenterLifecycle implements CountCallback {
    
    @Override
    public void onCount(String url, int type, FailureCallback callback) {
        // The URL comes from the caller rather than from ApiPaths, so this one method can serve
        // any endpoint that takes a type parameter.
        HttpRequest request = HttpRequest.builder().setUrl(url).addParam("type", type).setCallback(new SuccessListener() {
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
