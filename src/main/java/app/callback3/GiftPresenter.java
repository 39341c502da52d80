package app.callback3;

import app.callback.FailureCallback;
import app.mvp.PresenterLifecycle;

/**
 * The user id and gift id are passed in a different order from the way queryGift names its
 * argument.
 */
public interface GiftPresenter extends PresenterLifecycle {
    void queryGift(long giftId, FailureCallback failureCallback);

    void sendGift(long userId, FailureCallback failureCallback);

    void sendGiftCount(long userId, int giftId, FailureCallback failureCallback);
}
