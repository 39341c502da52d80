/*
 * Presenter contract extending PresenterLifecycle with one count request taking a FailureCallback.
 */
package app.callback3;

import app.callback.FailureCallback;
import app.mvp.PresenterLifecycle;

public interface CountResultCallback extends PresenterLifecycle {
    void onCountResult(int count, FailureCallback callback);
}
