/*
 * Presenter contract extending PresenterLifecycle; onPair takes an HttpRequestBuilder, while
 * onSuccessful takes only a FailureCallback.
 */
package app.callback3;

import app.callback.FailureCallback;
import app.mvp.PresenterLifecycle;

import http.HttpRequestBuilder;

public interface PairCallback extends PresenterLifecycle {
    void onSuccessful(FailureCallback callback);

    void onPair(HttpRequestBuilder builder, FailureCallback callback);
}
