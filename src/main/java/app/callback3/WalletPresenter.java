package app.callback3;

import app.callback.FailureCallback;
import app.mvp.PresenterLifecycle;

/**
 * Calls for another user's profile page; each long value is that user's id.
 */
public interface WalletPresenter extends PresenterLifecycle {
    void loadCallCoupons(FailureCallback failureCallback);
    void blockUser(long userId, FailureCallback failureCallback);
    void loadReceivedGifts(long userId, FailureCallback failureCallback);
    void loadUserProfile(long userId, FailureCallback failureCallback);
    void loadPostImages(long userId, FailureCallback failureCallback);
    /**
     * Follows the user when follow is true, otherwise unfollows.
     */
    void setFollowed(long userId, boolean follow, FailureCallback failureCallback);
}
