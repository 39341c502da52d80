/*
 * Presenter contract extending PresenterLifecycle with start, stop and timeout requests; onTimeout
 * takes a boxed Long timestamp that may be null.
 */
package app.callback3;

import app.callback.FailureCallback;
import app.mvp.PresenterLifecycle;

public interface TimeCallback extends PresenterLifecycle {
    void onStart(FailureCallback callback);

    void onStop(FailureCallback callback);

    void onTimeout(Long timestamp, FailureCallback callback);
}
