/*
 * Loads the user configuration and queries friend requests, each reporting failure to the given
 * callback.
 */
package app.callback3;

import app.callback.FailureCallback;
import app.mvp.PresenterLifecycle;

public interface FriendPresenter extends PresenterLifecycle {
    void loadUserConfig(FailureCallback failureCallback);
    void queryFriendRequests(FailureCallback failureCallback);
}
