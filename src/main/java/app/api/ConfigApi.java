package app.api;

import app.api2.ApiPaths;
import app.callback.FailureCallback;
import app.callback3.TimeCallback;
import app.mvp.EmptyPresenterLifecycle;
import http.HttpRequest;

/**
 * Requests of the call dial screen (CallDialPresenter): start and cancel a match, and dial a user.
 * The TimeCallback names are the interface's. Replies go to the callback unchanged.
 */
public class ConfigApi extends EmptyPresenterLifecycle implements TimeCallback {

    /**
     * Starts matching. It uses the same path UserApi.updateProfile posts.
     */
    @Override
    public void onStart(FailureCallback callback) {
        HttpRequest.builder().setUrl(ApiPaths.matchStartPath).setCallback(callback::onSuccess).setListener(callback::onError).build().post();
    }

    /**
     * Cancels the match. It uses the same stop path as UserApi.uploadAvatar.
     */
    @Override
    public void onStop(FailureCallback callback) {
        HttpRequest.builder().setUrl(ApiPaths.matchStopPath).setCallback(callback::onSuccess).setListener(callback::onError).build().post();
    }

    /** Dials the user; the reply is a CallDialBean. */
    @Override
    public void onTimeout(Long toUserId, FailureCallback callback) {
        // toUserId is sent as a form field of the POST.
        HttpRequest.builder().setUrl(ApiPaths.callDialPath).addParam("toUserId", toUserId)
                .setCallback(callback::onSuccess).setListener(callback::onError).build().post();
    }
}
