package app.api;

import app.api2.ApiPaths;
import app.callback.FailureCallback;
import app.callback3.ChoiceCallback;
import app.mvp.EmptyPresenterLifecycle;
import http.HttpRequest;

/**
 * Logins of the login-type screen: Facebook, Google and the device ("quick") login. The raw reply
 * (LoginBean JSON) goes to the callback unchanged.
 */
public class TokenApi extends EmptyPresenterLifecycle implements ChoiceCallback {

    /** Facebook login. */
    @Override
    public void onChoice(String token, String deviceId, int platform, String channel, String appId, FailureCallback callback) {
        // The same request as AccountApi.onPay, sent from this screen.
        AccountApi.thirdPartyLogin(ApiPaths.facebookLoginPath, token, deviceId, platform, channel, appId, callback);
    }

    /** Google login with the ID token. */
    @Override
    public void onChoiceAlt(String token, String deviceId, int platform, String channel, String appId, FailureCallback callback) {
        // The same request as AccountApi.onPayFailed.
        AccountApi.thirdPartyLogin(ApiPaths.googleLoginPath, token, deviceId, platform, channel, appId, callback);
    }

    /**
     * Device login. The payload is the RSA-encrypted, Base64 login body; it is sent as the raw
     * request body because Base64 text ('+', '/', '=') would not survive a form field unencoded.
     */
    @Override
    public void onChoiceName(String payload, FailureCallback callback) {
        // It goes through AccountApi.post, so the reply is handled as the other logins are.
        AccountApi.post(HttpRequest.builder().setUrl(ApiPaths.deviceLoginPath).setJsonBody(payload), callback);
    }
}
