/*
 * Posts a caller-built form body to fillInfoPath and relays the raw response, or the error code
 * and message, to the FailureCallback.
 */
package app.api;

import app.callback.FailureCallback;
import app.callback2.ErrorListener;
import app.callback2.SuccessListener;
import app.callback3.ItemCallback;
import app.api2.ApiPaths;
import app.mvp.EmptyPresenterLifecycle;
import http.HttpRequest;

public class SearchApi extends EmptyPresenterLifecycle implements ItemCallback {
    
    @Override
    public void onItem(String body, FailureCallback callback) {
        // The body goes to setFormBody as given, with no encoding or validation here. The request
        // is sent only when post() runs after build().
        HttpRequest request = HttpRequest.builder().setUrl(ApiPaths.fillInfoPath).setFormBody(body).setCallback(new SuccessListener() {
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
        request.post();
    }
    
}
