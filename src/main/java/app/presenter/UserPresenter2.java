package app.presenter;

import android.app.Activity;

import java.util.Map;

import app.api.UserActionApi;
import app.callback.FailureCallback;
import app.callback.ResultCallback;
import app.callback3.ChatView;
import app.callback3.VideoCallPresenter;
import app.mvp.BasePresenter;

/**
 * Presenter for a user's posts screen (load, delete, like, unlike and translate posts), follow
 * and gifts, backed by UserActionApi; several calls report only one outcome.
 */
public class UserPresenter2 extends BasePresenter<VideoCallPresenter, ChatView> {

    public UserPresenter2(ChatView callback) {
        super(new UserActionApi(), callback);
    }

    public void deletePost(long postId, int position) {
        // Only postId goes to the API; position is held in the callback and applied to the view on
        // success.
        presenter.deletePost(postId, new FailureCallback() {
            @Override
            public void onSuccess(String data) {
                if (view != null){
                    view.onPostDeleted(position);
                }
            }

            // Failures are ignored, so the row stays in the list if the call fails.
            @Override
            public void onError(int code, String error) {

            }
        });
    }

    public void unlikePost(long postId) {
        // The view is updated only on error, and that update uses the same postId; success is silent.
        presenter.unlikePost(postId, new FailureCallback() {
            @Override
            public void onError(int code, String error) {
                if (view != null){
                    view.onUnlikeFailed(postId);
                }
            }

            @Override
            public void onSuccess(String data) {

            }
        });
    }

    public void requestGiftMap(long toUserId) {
        // The subscription is registered with addDisposable, which ties its lifetime to this
        // presenter.
        addDisposable(presenter.requestGiftMap(new ResultCallback() {
            @Override
            public void onError(int code, String error) {
                if (view != null){
                    // On failure the view gets null data together with the toUserId, so it must handle
                    // null.
                    view.showGiftDialog(false, null, toUserId);
                }
            }

            @Override
            public void onSuccess(Map<String, String> data) {
                if (view != null){
                    view.showGiftDialog(true, data, toUserId);
                }
            }
        }));
    }

    public void translate(String text, int position) {
        // position is not sent to the API; it is passed back in showTranslation with either
        // outcome.
        presenter.translate(text, new FailureCallback() {
            @Override
            public void onError(int i, String s) {
                if (view != null){
                    view.showTranslation(false, s, position);
                }
            }

            @Override
            public void onSuccess(String s) {
                if (view != null){
                    view.showTranslation(true, s, position);
                }
            }
        });
    }

    public void loadUserPosts(long userId, int offset) {
        presenter.loadUserPosts(userId, offset, new FailureCallback() {
            @Override
            public void onError(int i, String s) {
                if (view != null){
                    // On error the message is dropped and an empty title is passed instead.
                    view.showUserPosts(false, "");
                }
            }

            @Override
            public void onSuccess(String s) {
                if (view != null){
                    view.showUserPosts(true, s);
                }
            }
        });
    }

    public void setFollowed(long userId, boolean follow, int position) {
        // position is held only for the view; follow is sent to the API and also echoed back.
        presenter.setFollowed(userId, follow, new FailureCallback() {
            @Override
            public void onError(int i, String s) {
                if (view != null){
                    view.showFollowResult(false, s, follow, position);
                }
            }

            @Override
            public void onSuccess(String s) {
                if (view != null){
                    view.showFollowResult(true, s, follow, position);
                }
            }
        });
    }

    public void likePost(Activity activity, long postId) {
        // Only failure reaches the view, through onLikeFailed with the same postId.
        presenter.likePost( activity, postId,new FailureCallback() {
            @Override
            public void onError(int code, String error) {
                if (view != null){
                    view.onLikeFailed(postId);
                }
            }

            @Override
            public void onSuccess(String data) {

            }
        });
    }

    public void sendGift(Activity activity,int giftId,int number, long toUserId, int backpack) {

        // Errors are ignored; on success the returned data is passed to onGiftSent.
        presenter.sendGift(activity,giftId,number, toUserId, backpack, new FailureCallback() {
            @Override
            public void onError(int code, String error) {

            }

            @Override
            public void onSuccess(String data) {
                if (view != null){
                    view.onGiftSent(data);
                }
            }
        });
    }
}
