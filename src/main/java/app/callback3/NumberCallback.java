/*
 * Presenter contract extending PresenterLifecycle with one int value request taking a
 * FailureCallback.
 */
package app.callback3;

import app.callback.FailureCallback;
import app.mvp.PresenterLifecycle;

public interface NumberCallback extends PresenterLifecycle {
    void onNumber(int value, FailureCallback callback);
}
