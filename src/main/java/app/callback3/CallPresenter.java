package app.callback3;

import android.app.Activity;

import app.callback.FailureCallback;
import app.mvp.PresenterLifecycle;

/**
 * Gift, like, follow, translation and post-list requests of the posts screen; ids are longs and
 * failure is reported through the callback.
 */
public interface CallPresenter extends PresenterLifecycle {
    /**
     * The gift id, number and backpack values are passed through as given; their meanings are
     * defined elsewhere.
     */
    void sendGift(Activity activity, int giftId, int number, long toUserId, int backpack, FailureCallback failureCallback);

    void likePost(Activity activity, long postId, FailureCallback failureCallback);

    void unlikePost(long postId, FailureCallback failureCallback);

    void setFollowed(long userId, boolean follow, FailureCallback failureCallback);

    void translate(String text, FailureCallback failureCallback);

    void loadGiftList(FailureCallback failureCallback);

    void loadPostPage(String path, int offset, FailureCallback failureCallback);
}
