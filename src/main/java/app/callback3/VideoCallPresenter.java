/*
 * Requests around a user's posts and gifts: the gift map, sending a gift, translating text, liking
 * or unliking a post, following a user, paging the user's posts and deleting a post. Only
 * requestGiftMap returns a Disposable and takes a ResultCallback; every other method reports
 * failure through a FailureCallback.
 */
package app.callback3;

import android.app.Activity;

import app.callback.FailureCallback;
import app.callback.ResultCallback;
import app.mvp.PresenterLifecycle;

import io.reactivex.disposables.Disposable;

public interface VideoCallPresenter extends PresenterLifecycle {
    /**
     * Requests the gift list and the wallet together; the callback gets both replies keyed by
     * their endpoint paths.
     */
    Disposable requestGiftMap(ResultCallback resultCallback);
    /**
     * The gift id, number and backpack values are passed through as given.
     */
    void sendGift(Activity activity, int giftId, int number, long toUserId, int backpack, FailureCallback callback);
    void translate(String text, FailureCallback failureCallback);
    void likePost(Activity activity, long postId, FailureCallback failureCallback);
    void unlikePost(long postId, FailureCallback failureCallback);
    /**
     * Follows the user when follow is true, otherwise unfollows.
     */
    void setFollowed(long userId, boolean follow, FailureCallback failureCallback);
    /**
     * The offset says where the next page of the user's posts starts.
     */
    void loadUserPosts(long userId, int offset, FailureCallback failureCallback);

    void deletePost(long postId,FailureCallback failureCallback);
}
