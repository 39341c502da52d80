package app.callback3;

import app.callback.FailureCallback;
import app.mvp.PresenterLifecycle;

/**
 * None of the methods take data; the request input comes from elsewhere.
 */
public interface ProfilePresenter extends PresenterLifecycle {
    void loadCallCoupons(FailureCallback failureCallback);
    void stopMatch(FailureCallback failureCallback);
    void startMatch(FailureCallback failureCallback);
}
