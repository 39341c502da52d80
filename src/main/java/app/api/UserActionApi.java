/*
 * Backs a set of user actions with network calls. Gift calls go to GiftSender.INSTANCE, and liking
 * or unliking a post goes to the static UserRepository methods. Translate, follow, user posts and
 * post deletion each build one HttpRequest here. Each of those wires the same pair of listeners,
 * which pass the raw response, or the error code and message, to the caller's FailureCallback. The
 * class holds no fields, so calls share no state and can run in any order.
 */
package app.api;

import android.app.Activity;

import app.callback.FailureCallback;
import app.callback.ResultCallback;
import app.callback2.ErrorListener;
import app.callback2.SuccessListener;
import app.callback3.VideoCallPresenter;
import app.api2.ApiPaths;
import app.mvp.EmptyPresenterLifecycle;
import io.reactivex.disposables.Disposable;
import app.util.StringUtils;
import http.HttpRequest;

/**
 * Gift-related calls go through GiftSender, and the rest map to post, follow or translate endpoints.
 */
public class UserActionApi extends EmptyPresenterLifecycle implements VideoCallPresenter {
    
    /**
     * Passes GiftSender's Disposable back unchanged, so disposing of it is the caller's job.
     */
    @Override
    public Disposable requestGiftMap(ResultCallback callback) {
        return GiftSender.INSTANCE.requestGiftMap(callback);
    }
    
    @Override
    public void sendGift(Activity activity, int giftId, int number, long toUserId, int backpack, FailureCallback callback) {
        // Builds the form string by hand. For example, giftId 5, number 2, toUserId 77 and
        // backpack 0 give "giftId=5&number=2&toUserId=77&backpack=0". GiftSender receives only
        // this string and the activity.
        String params = "giftId=" + giftId;
        params = params + '&' + "number";
        params = params + '=' + number;
        params = params + '&' + "toUserId";
        params = params + "=" + toUserId;
        params = params + '&' + "backpack";
        params = params + '=' + backpack;
        GiftSender.INSTANCE.sendGift(activity, params, callback);
    }
    
    @Override
    public void translate(String text, final FailureCallback callback) {
        // The text is added as a parameter named text, not as a form body, even though the request
        // is sent with post().
        HttpRequest request = HttpRequest.builder().setUrl(ApiPaths.translatePath).addParam("text", text).setCallback(new SuccessListener() {
            @Override
            public void onSuccess(String response) {
                callback.onSuccess(response);
            }
        }).setListener(new ErrorListener() {
            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        }).build();
        request.post();
    }
    
    @Override
    public void likePost(Activity activity, long postId, FailureCallback callback) {
        // Delegates to a POST on the post like path, which also vibrates the device before
        // reporting success.
        UserRepository.likePost(activity, postId, callback);
    }
    
    @Override
    public void unlikePost(long postId, FailureCallback callback) {
        // Delegates to a DELETE on the same post like path used by likePost.
        UserRepository.unlikePost(postId, callback);
    }
    
    @Override
    public void setFollowed(long userId, boolean follow, final FailureCallback callback) {
        // The userId is formatted into followUserPath. The request is built the same way for both
        // states, and only the final call differs.
        HttpRequest request = HttpRequest.builder().setUrl(StringUtils.format(ApiPaths.followUserPath, userId)).setCallback(new SuccessListener() {
            @Override
            public void onSuccess(String response) {
                callback.onSuccess(response);
            }
        }).setListener(new ErrorListener() {
            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        }).build();
        // One URL serves both states: POST follows and DELETE unfollows.
        if (follow) request.post();
        else request.delete();
    }
    
    @Override
    public void loadUserPosts(long userId, int offset, FailureCallback callback) {
        // The offset goes in as a parameter named offset, while userId goes into userPostsPath.
        // Nothing here tracks position between calls, so the caller chooses each offset.
        HttpRequest request = HttpRequest.builder().setUrl(StringUtils.format(ApiPaths.userPostsPath, userId)).addParam("offset", offset).setCallback(new SuccessListener() {
            @Override
            public void onSuccess(String response) {
                callback.onSuccess(response);
            }
        }).setListener(new ErrorListener() {
            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        }).build();
        request.get();
    }
    
    @Override
    public void deletePost(long postId, final FailureCallback callback) {
        // Targets postDetailPath with the post id, not postLikePath. Unlike deleteAlbumImage, it
        // reports the raw response on success rather than the id.
        HttpRequest request = HttpRequest.builder().setUrl(StringUtils.format(ApiPaths.postDetailPath, postId)).setCallback(new SuccessListener() {
            @Override
            public void onSuccess(String response) {
                callback.onSuccess(response);
            }
        }).setListener(new ErrorListener() {
            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        }).build();
        request.delete();
    }
    
}
