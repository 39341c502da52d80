/*
 * Presenter contract extending PresenterLifecycle with done and cancel requests, each taking a
 * FailureCallback.
 */
package app.callback3;

import app.callback.FailureCallback;
import app.mvp.PresenterLifecycle;

public interface DoneCallback extends PresenterLifecycle {
    void onDone(FailureCallback callback);

    void onCanceled(FailureCallback callback);
}
