package app.api;

import app.callback.FailureCallback;
import app.callback3.PairCallback;
import app.mvp.EmptyPresenterLifecycle;
import http.HttpRequestBuilder;

/**
 * Both methods delegate to UserApi2 and do no request handling of their own.
 */
public class BannerApi extends EmptyPresenterLifecycle implements PairCallback {
    
    @Override
    public void onSuccessful(FailureCallback callback) {
        UserApi2.INSTANCE.getCurrentUser(callback);
    }
    
    @Override
    public void onPair(HttpRequestBuilder builder, FailureCallback callback) {
        // The caller builds the request and UserApi2 completes it.
        UserApi2.INSTANCE.updateProfile(builder, callback);
    }
    
}
