package app.api;

import android.app.Activity;

import app.callback.FailureCallback;
import app.callback2.ErrorListener;
import app.callback2.SuccessListener;
import app.callback3.CallPresenter;
import app.mvp.EmptyPresenterLifecycle;
import app.util.StringUtils;
import http.HttpRequest;
import app.api2.ApiPaths;

/**
 * Gift, like, follow, translation and post-list requests of the posts screen; most delegate to
 * gift, user or plain HTTP helpers.
 */
public class GiftApi extends EmptyPresenterLifecycle implements CallPresenter {
    @Override
    public void sendGift(Activity activity, int giftId, int number, long toUserId, final int backpack, final FailureCallback callback) {
        // The query string is built by hand with no encoding; e.g. 3, 2, 100, 0 gives
        // "giftId=3&number=2&toUserId=100&backpack=0". Key order and spelling must match what
        // GiftSender expects.
        String format = "giftId=" + giftId + "&number=" + number + "&toUserId=" + toUserId + "&backpack=" + backpack;
        GiftSender.INSTANCE.sendGift(activity, format, callback);
    }

    @Override
    public void translate(String text, final FailureCallback callback) {
        // The text goes out under the "text" key as a POST.
        HttpRequest.builder().setUrl(ApiPaths.translatePath).addParam("text", text).setCallback(new SuccessListener() {
            @Override
            public void onSuccess(String str) {
                callback.onSuccess(str);
            }
        }).setListener(new ErrorListener() {
            @Override
            public void onError(int i, String str) {
                callback.onError(i, str);
            }
        }).build().post();
    }

    @Override
    public void likePost(Activity activity, long postId, final FailureCallback callback) {
        // Delegates straight to UserRepository.likePost; nothing is sent from this class.
        UserRepository.likePost(activity, postId, callback);
    }

    @Override
    public void unlikePost(long postId, final FailureCallback callback) {
        // Delegates to UserRepository.unlikePost with the same post id.
        UserRepository.unlikePost(postId, callback);
    }

    @Override
    public void setFollowed(long userId, final boolean follow, final FailureCallback callback) {
        // The user id is formatted into the path, so ApiPaths.followUserPath must contain a matching
        // placeholder.
        HttpRequest build = HttpRequest.builder().setUrl(StringUtils.format(ApiPaths.followUserPath, userId)).setCallback(new SuccessListener() {
            @Override
            public void onSuccess(String str) {
                callback.onSuccess(str);
            }
        }).setListener(new ErrorListener() {
            @Override
            public void onError(int i, String str) {
                callback.onError(i, str);
            }
        }).build();
        // Same URL: POST switches on, DELETE switches off
        if (follow) {
            build.post();
        } else {
            build.delete();
        }
    }

    @Override
    public void loadGiftList(final FailureCallback callback) {
        HttpRequest.builder().setUrl(ApiPaths.giftListPath).setCallback(new SuccessListener() {
            @Override
            public void onSuccess(String str) {
                callback.onSuccess(str);
            }
        }).setListener(new ErrorListener() {
            @Override
            public void onError(int i, String str) {
                callback.onError(i, str);
            }
        }).build().get();
    }

    @Override
    public void loadPostPage(String path, int offset, final FailureCallback callback) {
        // The caller supplies the whole URL and must pass a full request path. The int goes out as
        // the "offset" query parameter on a GET.
        HttpRequest.builder().setUrl(path).addParam("offset", offset).setCallback(new SuccessListener() {
            @Override
            public void onSuccess(String str) {
                callback.onSuccess(str);
            }
        }).setListener(new ErrorListener() {
            @Override
            public void onError(int i, String str) {
                callback.onError(i, str);
            }
        }).build().get();
    }
}
