/*
 * Presenter contract extending PresenterLifecycle with a cancel request and an option request
 * carrying a selected flag, both with a FailureCallback.
 */
package app.callback3;

import app.callback.FailureCallback;
import app.mvp.PresenterLifecycle;

public interface OptionCallback extends PresenterLifecycle {
    void onCancel(FailureCallback callback);

    void onOption(String option, boolean selected, FailureCallback callback);
}
