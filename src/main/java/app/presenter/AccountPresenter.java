/*
 * Wraps the account requests (SMS codes, phone binding, password setting, and phone, SMS, Facebook
 * and Google login) and turns each reply into a call on the AuthCallback view. Each public method
 * starts one request with an anonymous FailureCallback. Its two branches map success and failure
 * onto one of four view methods: onAuth carries only a flag, while onAuthResult, onAuthDetail and
 * onAuthError also carry text. Nothing here tracks pending requests, so overlapping calls each
 * report on their own, in whatever order replies arrive.
 */
package app.presenter;

import com.zalronor.fantas.mvp.application.MyApplication;

import app.api.AccountApi;
import app.callback.FailureCallback;
import app.callback3.AuthCallback;
import app.callback3.PaymentCallback;
import app.mvp.BasePresenter;

/**
 * Every callback casts view to AuthCallback, which holds as long as view is the AuthCallback given
 * to the constructor.
 */
public class AccountPresenter extends BasePresenter<PaymentCallback, AuthCallback> {
    /**
     * Each presenter gets its own new AccountApi, so no request object is shared between
     * presenters.
     */
    public AccountPresenter(AuthCallback authView) {
        super(new AccountApi(), authView);
    }

    /**
     * Only a boolean reaches the view: the success text and the error code and message are all
     * dropped.
     */
    public void sendPasswordCode(String regionCode, String phone) {
        presenter.sendPasswordCode(regionCode, phone, new FailureCallback() {
            @Override
            public void onSuccess(String result) {
                // A reply that arrives while view is null is dropped without any call, and the
                // same check guards every callback below.
                if (AccountPresenter.this.view != null) {
                    ((AuthCallback) AccountPresenter.this.view).onAuth(true);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // The numeric code and msg are ignored, so the view sees only false and cannot
                // tell one failure cause from another.
                if (AccountPresenter.this.view != null) {
                    ((AuthCallback) AccountPresenter.this.view).onAuth(false);
                }
            }
        });
    }

    /**
     * Same shape as sendPasswordCode, also reporting through onAuth, so the view must know which
     * request it started to read the flag.
     */
    public void sendBindPhoneCode(String regionCode, String phone) {
        presenter.sendBindPhoneCode(regionCode, phone, new FailureCallback() {
            @Override
            public void onSuccess(String result) {
                if (AccountPresenter.this.view != null) {
                    ((AuthCallback) AccountPresenter.this.view).onAuth(true);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (AccountPresenter.this.view != null) {
                    ((AuthCallback) AccountPresenter.this.view).onAuth(false);
                }
            }
        });
    }

    /**
     * Unlike sendPasswordCode, both outcomes pass the returned message on to onAuthResult so the view
     * can show the server's text.
     */
    public void bindPhone(String regionCode, String phone, String smsCode) {
        presenter.bindPhone(regionCode, phone, smsCode, new FailureCallback() {
            @Override
            public void onSuccess(String result) {
                if (AccountPresenter.this.view != null) {
                    ((AuthCallback) AccountPresenter.this.view).onAuthResult(true, result);
                }
            }

            // Only msg is forwarded on failure; the numeric code is lost.
            @Override
            public void onError(int code, String msg) {
                if (AccountPresenter.this.view != null) {
                    ((AuthCallback) AccountPresenter.this.view).onAuthResult(false, msg);
                }
            }
        });
    }

    /**
     * Reports through onAuth like sendPasswordCode, so the view cannot tell a login-code result from a password-code
     * result by callback alone.
     */
    public void sendLoginCode(String regionCode, String phone, String deviceId) {
        // deviceId is forwarded exactly as the caller gives it, unlike loginByPassword, which
        // reads the device id from MyApplication itself.
        presenter.sendLoginCode(regionCode, phone, deviceId, new FailureCallback() {
            @Override
            public void onSuccess(String result) {
                if (AccountPresenter.this.view != null) {
                    ((AuthCallback) AccountPresenter.this.view).onAuth(true);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (AccountPresenter.this.view != null) {
                    ((AuthCallback) AccountPresenter.this.view).onAuth(false);
                }
            }
        });
    }

    /**
     * avatarPath and nickName are not sent with the request; they are carried through to onAuthDetail
     * unchanged so the view gets back the context it supplied. The final copies are needed because
     * the anonymous callback captures them.
     */
    public void loginWithFacebook(String token, String deviceId, int platform, String channel, String appId, final String avatarPath, final String nickName) {
        this.presenter.loginWithFacebook(token, deviceId, platform, channel, appId, new FailureCallback() {
            @Override
            public void onSuccess(String result) {
                if (AccountPresenter.this.view != null) {
                    ((AuthCallback) AccountPresenter.this.view).onAuthDetail(true, result, avatarPath, nickName);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // The failure branch still hands back avatarPath and nickName, so the view keeps
                // its context even when login fails.
                if (AccountPresenter.this.view != null) {
                    ((AuthCallback) AccountPresenter.this.view).onAuthDetail(false, msg, avatarPath, nickName);
                }
            }
        });
    }

    /**
     * The device id, the platform value 1, the channel name and the app identifier come from
     * MyApplication rather than the caller, so they must be ready before this runs.
     */
    public void loginByPassword(String regionCode, String phone, String password) {
        presenter.loginByPassword(regionCode, phone, password, MyApplication.getAppDeviceId(), 1, MyApplication.getChannelName(), MyApplication.getInstance().getAppIdentifier(), new FailureCallback() {
            @Override
            public void onSuccess(String result) {
                // Both branches pass null for avatarPath and nickName, so any onAuthDetail handler
                // must accept nulls.
                if (AccountPresenter.this.view != null) {
                    ((AuthCallback) AccountPresenter.this.view).onAuthDetail(true, result, null, null);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (AccountPresenter.this.view != null) {
                    ((AuthCallback) AccountPresenter.this.view).onAuthDetail(false, msg, null, null);
                }
            }
        });
    }

    /**
     * Same pass-through of avatarPath and nickName as loginWithFacebook, plus the same device fields that
     * loginByPassword appends, all in the order the model method expects.
     */
    public void loginBySmsCode(String regionCode, String phone, String smsCode, String password, final String avatarPath, final String nickName) {
        // smsCode and password are both sent in one request, followed by the same device id,
        // platform 1, channel and app identifier that loginByPassword uses.
        this.presenter.loginBySmsCode(regionCode, phone, smsCode, password, MyApplication.getAppDeviceId(), 1, MyApplication.getChannelName(), MyApplication.getInstance().getAppIdentifier(), new FailureCallback() {
            @Override
            public void onSuccess(String result) {
                if (AccountPresenter.this.view != null) {
                    ((AuthCallback) AccountPresenter.this.view).onAuthDetail(true, result, avatarPath, nickName);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (AccountPresenter.this.view != null) {
                    ((AuthCallback) AccountPresenter.this.view).onAuthDetail(false, msg, avatarPath, nickName);
                }
            }
        });
    }

    /**
     * Both outcomes go to onAuthError, with true on success, so the flag rather than the method
     * name tells the view whether setting the password worked.
     */
    public void setPassword(String regionCode, String phone, String smsCode, String password) {
        presenter.setPassword(regionCode, phone, smsCode, password, new FailureCallback() {
            @Override
            public void onSuccess(String result) {
                // The success text is forwarded as the message even though the method is
                // onAuthError.
                if (AccountPresenter.this.view != null) {
                    ((AuthCallback) AccountPresenter.this.view).onAuthError(true, result);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (AccountPresenter.this.view != null) {
                    ((AuthCallback) AccountPresenter.this.view).onAuthError(false, msg);
                }
            }
        });
    }

    /**
     * Shares onAuthDetail with loginWithFacebook and loginBySmsCode; the view must use avatarPath and nickName to tell
     * these replies apart.
     */
    public void loginWithGoogle(String token, String deviceId, int platform, String channel, String appId, final String avatarPath, final String nickName) {
        // Unlike the password and SMS logins, the caller supplies the device id, platform, channel
        // and app id here.
        this.presenter.loginWithGoogle(token, deviceId, platform, channel, appId, new FailureCallback() {
            @Override
            public void onSuccess(String result) {
                if (AccountPresenter.this.view != null) {
                    ((AuthCallback) AccountPresenter.this.view).onAuthDetail(true, result, avatarPath, nickName);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (AccountPresenter.this.view != null) {
                    ((AuthCallback) AccountPresenter.this.view).onAuthDetail(false, msg, avatarPath, nickName);
                }
            }
        });
    }
}
