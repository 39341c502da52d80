/*
 * Presenter contract extending PresenterLifecycle with one int width request taking a
 * FailureCallback.
 */
package app.callback3;

import app.callback.FailureCallback;
import app.mvp.PresenterLifecycle;

public interface SizeCallback extends PresenterLifecycle {
    void onSize(int width, FailureCallback callback);
}
