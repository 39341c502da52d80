/*
 * Hangs up or picks up a match by its call id, and upgrades a call to a user with a type.
 */
package app.callback3;

import app.callback.FailureCallback;
import app.mvp.PresenterLifecycle;

public interface GiftPresenter extends PresenterLifecycle {
    void hangUpMatch(long callId, FailureCallback failureCallback);

    void pickUpMatch(long callId, FailureCallback failureCallback);

    void upgradeCall(long toUserId, int type, FailureCallback failureCallback);
}
