/*
 * Sends the sign-in requests of the login screen as form POSTs and hands each raw reply to the
 * caller's FailureCallback. Every public method starts from one of two helpers, then adds its own
 * fields and passes the builder to post. device adds the deviceId, platform, channel and appId of
 * the install, and phone adds regionCode and phone. post attaches the callback and sends the
 * request, so no method parses or keeps a reply and the class holds no state. thirdPartyLogin and
 * post are package-visible, so other classes in app.api can send the same requests.
 */
package app.api;

import app.api2.ApiPaths;
import app.callback.FailureCallback;
import app.callback3.PaymentCallback;
import app.mvp.EmptyPresenterLifecycle;
import http.HttpRequest;
import http.HttpRequestBuilder;

/**
 * Phone, password, Facebook and Google sign-in for the login screen. Every request is a form POST
 * whose raw reply goes to the callback unchanged; the login replies are LoginBean JSON.
 * sendPasswordCode, sendLoginCode and sendBindPhoneCode send the SMS codes, bindPhone binds the
 * phone, the others log in or set the password.
 */
public class AccountApi extends EmptyPresenterLifecycle implements PaymentCallback {

    /** Facebook login with the access token. */
    @Override
    public void loginWithFacebook(String token, String deviceId, int platform, String channel, String appId, FailureCallback callback) {
        // The Facebook and Google methods differ only in the path, and both send the token as the
        // one field beyond the device fields.
        thirdPartyLogin(ApiPaths.facebookLoginPath, token, deviceId, platform, channel, appId, callback);
    }

    /** Google login with the ID token. */
    @Override
    public void loginWithGoogle(String token, String deviceId, int platform, String channel, String appId, FailureCallback callback) {
        thirdPartyLogin(ApiPaths.googleLoginPath, token, deviceId, platform, channel, appId, callback);
    }

    /** Login (or sign-up) by SMS code, setting the password at the same time. */
    @Override
    public void loginBySmsCode(String regionCode, String phone, String smsCode, String password, String deviceId, int platform, String channel, String appId, FailureCallback callback) {
        // This login needs the device fields and the phone pair together, so it starts from device
        // and adds regionCode and phone by hand rather than starting from phone.
        post(device(ApiPaths.phoneLoginPath, deviceId, platform, channel, appId).addParam("regionCode", regionCode).addParam("phone", phone)
                .addParam("smsCode", smsCode).addParam("password", password), callback);
    }

    /** Sets the signed-in user's password, confirmed by the code from sendPasswordCode. */
    @Override
    public void setPassword(String regionCode, String phone, String smsCode, String password, FailureCallback callback) {
        // No device fields are sent here: the password change is tied only to the phone and its
        // code.
        post(phone(ApiPaths.passwordPath, regionCode, phone).addParam("smsCode", smsCode).addParam("password", password), callback);
    }

    /** Login by phone and password. */
    @Override
    public void loginByPassword(String regionCode, String phone, String password, String deviceId, int platform, String channel, String appId, FailureCallback callback) {
        post(device(ApiPaths.passwordLoginPath, deviceId, platform, channel, appId).addParam("regionCode", regionCode).addParam("phone", phone)
                .addParam("password", password), callback);
    }

    /** Sends the code for setting the password. */
    @Override
    public void sendPasswordCode(String regionCode, String phone, FailureCallback callback) {
        post(phone(ApiPaths.passwordResetSmsPath, regionCode, phone), callback);
    }

    /** Sends the login code. */
    @Override
    public void sendLoginCode(String regionCode, String phone, String deviceId, FailureCallback callback) {
        // Unlike the other code requests, the login code also carries deviceId, as loginBySmsCode
        // does.
        post(phone(ApiPaths.smsCodeSendPath, regionCode, phone).addParam("deviceId", deviceId), callback);
    }

    /** Binds the phone to the signed-in account, confirmed by the code from sendBindPhoneCode. */
    @Override
    public void bindPhone(String regionCode, String phone, String smsCode, FailureCallback callback) {
        post(phone(ApiPaths.phoneLoginMethodPath, regionCode, phone).addParam("smsCode", smsCode), callback);
    }

    /** Sends the code for binding the phone. */
    @Override
    public void sendBindPhoneCode(String regionCode, String phone, FailureCallback callback) {
        post(phone(ApiPaths.phoneLoginSmsPath, regionCode, phone), callback);
    }

    /** Facebook or Google login; TokenApi sends the same request from the login-type screen. */
    static void thirdPartyLogin(String url, String token, String deviceId, int platform, String channel, String appId, FailureCallback callback) {
        post(device(url, deviceId, platform, channel, appId).addParam("token", token), callback);
    }

    /**
     * Starts a fresh builder for the given path with the four install fields. platform is added as
     * an int and the others as strings.
     */
    private static HttpRequestBuilder device(String url, String deviceId, int platform, String channel, String appId) {
        return HttpRequest.builder().setUrl(url).addParam("deviceId", deviceId).addParam("platform", platform)
                .addParam("channel", channel).addParam("appId", appId);
    }

    /**
     * Starts a fresh builder with the phone pair that every SMS-code request and phone-bound
     * request shares.
     */
    private static HttpRequestBuilder phone(String url, String regionCode, String phone) {
        return HttpRequest.builder().setUrl(url).addParam("regionCode", regionCode).addParam("phone", phone);
    }

    static void post(HttpRequestBuilder builder, FailureCallback callback) {
        // The method references tie the request to this one callback: a success delivers the reply
        // text to onSuccess, and a failure goes to onError. build comes after both setters, so the
        // built request carries them.
        builder.setCallback(callback::onSuccess).setListener(callback::onError).build().post();
    }
}
