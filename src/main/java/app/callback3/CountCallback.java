/*
 * Presenter contract extending PresenterLifecycle with one keyed count request taking a
 * FailureCallback.
 */
package app.callback3;

import app.callback.FailureCallback;
import app.mvp.PresenterLifecycle;

public interface CountCallback extends PresenterLifecycle {
    void onCount(String key, int count, FailureCallback callback);
}
