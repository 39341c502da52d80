package app.callback3;

import app.callback.FailureCallback;
import app.mvp.PresenterLifecycle;

/**
 * Free call coupons and the random-match queue. None of the requests carry data.
 */
public interface ProfilePresenter extends PresenterLifecycle {
    void loadCallCoupons(FailureCallback failureCallback);
    void stopMatch(FailureCallback failureCallback);
    void startMatch(FailureCallback failureCallback);
}
