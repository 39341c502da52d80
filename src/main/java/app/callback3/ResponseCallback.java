/*
 * Presenter contract extending PresenterLifecycle with one request taking only a FailureCallback.
 */
package app.callback3;

import app.callback.FailureCallback;
import app.mvp.PresenterLifecycle;

public interface ResponseCallback extends PresenterLifecycle {
    void onResponse(FailureCallback callback);
}
