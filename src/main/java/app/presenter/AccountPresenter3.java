/*
 * Runs the three login requests through a TokenApi-backed presenter and turns each result into a
 * single onQuad call on the view. Each method passes its arguments to one presenter call with an
 * anonymous FailureCallback. That callback sends true with the returned data on success, or false
 * with the error message on failure. It also echoes the caller's avatarPath and nickName, which
 * the device login leaves null.
 */
package app.presenter;

import app.api.TokenApi;
import app.callback.FailureCallback;
import app.callback3.ChoiceCallback;
import app.callback3.QuadCallback;
import app.mvp.BasePresenter;

public class AccountPresenter3 extends BasePresenter<ChoiceCallback, QuadCallback> {

    /**
     * Each instance creates its own TokenApi, and the given callback is the view that receives
     * every onQuad result.
     */
    public AccountPresenter3(QuadCallback callback) {
        super(new TokenApi(), callback);
    }

    public void loginWithFacebook(String token, String deviceId, int platform, String channel, String appId, String avatarPath, String nickName) {
        // The last two arguments, avatarPath and nickName, are not sent to the API; they come back unchanged in
        // onQuad so the view can match the result to its request.
        presenter.onChoice(token, deviceId, platform, channel, appId, new FailureCallback() {
            @Override
            public void onError(int code, String error) {
                // If view is null when the callback runs, the result is dropped, and the numeric
                // error code is never passed on.
                if (view != null){
                    view.onQuad(false, error,avatarPath,nickName);
                }
            }

            @Override
            public void onSuccess(String data) {
                if (view != null){
                    view.onQuad(true, data,avatarPath,nickName);
                }
            }
        });
    }

    /**
     * Only the encrypted payload is sent, and onQuad gets null for both trailing arguments, so a
     * view handler shared with the social logins must accept nulls there.
     */
    public void loginWithDevice(String encryptedPayload) {
        presenter.onChoiceName(encryptedPayload, new FailureCallback() {
            @Override
            public void onError(int code, String error) {
                if (view != null){
                    view.onQuad(false, error,null,null);
                }
            }

            @Override
            public void onSuccess(String data) {
                if (view != null){
                    view.onQuad(true, data,null,null);
                }
            }
        });
    }

    public void loginWithGoogle(String idToken, String deviceId, int platform, String channel, String appId, String avatarPath, String nickName) {
        // Like loginWithFacebook, avatarPath and nickName only come back in onQuad.
        presenter.onChoiceAlt(idToken, deviceId, platform, channel, appId, new FailureCallback() {
            @Override
            public void onError(int code, String error) {
                if (view != null){
                    view.onQuad(false, error,avatarPath,nickName);
                }
            }

            @Override
            public void onSuccess(String data) {
                if (view != null){
                    view.onQuad(true, data,avatarPath,nickName);
                }
            }
        });
    }
}
