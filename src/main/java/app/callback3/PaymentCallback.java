package app.callback3;

import app.callback.FailureCallback;
import app.mvp.PresenterLifecycle;

/**
 * Presenter contract for the phone, password, Facebook and Google sign-in requests; every method
 * ends with a FailureCallback for errors.
 */
public interface PaymentCallback extends PresenterLifecycle {
    /**
     * The Facebook and Google logins share one parameter list, so callers pass the same login
     * data to either.
     */
    void loginWithFacebook(String token, String deviceId, int platform, String channel, String appId, FailureCallback callback);

    void loginWithGoogle(String token, String deviceId, int platform, String channel, String appId, FailureCallback callback);

    /**
     * Longest signature; string arguments share a type, so their order is not checked by the
     * compiler.
     */
    void loginBySmsCode(String regionCode, String phone, String smsCode, String password, String deviceId, int platform, String channel, String appId, FailureCallback callback);

    void setPassword(String regionCode, String phone, String smsCode, String password, FailureCallback callback);

    /**
     * platform is an int, with no range enforced by this contract.
     */
    void loginByPassword(String regionCode, String phone, String password, String deviceId, int platform, String channel, String appId, FailureCallback callback);

    void sendPasswordCode(String regionCode, String phone, FailureCallback callback);

    void sendLoginCode(String regionCode, String phone, String deviceId, FailureCallback callback);

    void bindPhone(String regionCode, String phone, String smsCode, FailureCallback callback);

    void sendBindPhoneCode(String regionCode, String phone, FailureCallback callback);
}
