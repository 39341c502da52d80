package app.callback3;

import app.callback.FailureCallback;
import app.mvp.PresenterLifecycle;

/**
 * Neither method takes an id: both read the signed-in user's own data.
 */
public interface BlacklistPresenter extends PresenterLifecycle {
    void loadCurrentUser(FailureCallback failureCallback);
    void loadWallet(FailureCallback failureCallback);
}
