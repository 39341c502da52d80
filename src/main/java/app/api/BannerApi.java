package app.api;

import app.callback.FailureCallback;
import app.callback3.PairCallback;
import app.mvp.EmptyPresenterLifecycle;
import http.HttpRequestBuilder;

/**
 * Both methods delegate to AuthClient and do no request handling of their own.
 */
public class BannerApi extends EmptyPresenterLifecycle implements PairCallback {
    
    @Override
    public void onSuccessful(FailureCallback callback) {
        AuthClient.INSTANCE.getCurrentUser(callback);
    }
    
    @Override
    public void onPair(HttpRequestBuilder builder, FailureCallback callback) {
        // The caller builds the request and AuthClient completes it.
        AuthClient.INSTANCE.updateProfile(builder, callback);
    }
    
}
