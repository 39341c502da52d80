package app.callback3;

import app.callback.FailureCallback;
import app.mvp.PresenterLifecycle;

/**
 * Neither method takes an id, so the target must be set before the call.
 */
public interface BlacklistPresenter extends PresenterLifecycle {
    void queryBlacklist(FailureCallback failureCallback);
    void removeFromBlacklist(FailureCallback failureCallback);
}
