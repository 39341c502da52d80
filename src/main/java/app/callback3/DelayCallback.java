/*
 * Presenter contract extending PresenterLifecycle with one request taking a millisecond delay and
 * a FailureCallback.
 */
package app.callback3;

import app.callback.FailureCallback;
import app.mvp.PresenterLifecycle;

public interface DelayCallback extends PresenterLifecycle {
    void onDelayed(long delayMs, FailureCallback callback);
}
