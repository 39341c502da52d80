package app.presenter;

import com.zalronor.fantas.mvp.application.MyApplication;

import app.api.AccountApi;
import app.callback.FailureCallback;
import app.callback3.AuthCallback;
import app.callback3.PaymentCallback;
import app.mvp.BasePresenter;

/**
 * Each request forwards to the model held in presenter and reports back to the view only while
 * view is non-null, so a result arriving after the view is gone is dropped rather than delivered
 * to a stale screen.
 */
public class AccountPresenter extends BasePresenter<PaymentCallback, AuthCallback> {
    public AccountPresenter(AuthCallback authView) {
        super(new AccountApi(), authView);
    }

    /**
     * Success and failure both end in onAuth, with true or false; the server's message and error
     * code are discarded.
     */
    public void login(String str, String str2) {
        presenter.onSubscribe(str, str2, new FailureCallback() {
            @Override
            public void onSuccess(String str) {
                if (AccountPresenter.this.view != null) {
                    ((AuthCallback) AccountPresenter.this.view).onAuth(true);
                }
            }

            @Override
            public void onError(int i, String str) {
                if (AccountPresenter.this.view != null) {
                    ((AuthCallback) AccountPresenter.this.view).onAuth(false);
                }
            }
        });
    }

    public void register(String str, String str2) {
        presenter.onPaymentQuery(str, str2, new FailureCallback() {
            @Override
            public void onSuccess(String str) {
                if (AccountPresenter.this.view != null) {
                    ((AuthCallback) AccountPresenter.this.view).onAuth(true);
                }
            }

            @Override
            public void onError(int i, String str) {
                if (AccountPresenter.this.view != null) {
                    ((AuthCallback) AccountPresenter.this.view).onAuth(false);
                }
            }
        });
    }

    /**
     * Unlike login, both outcomes pass the returned message on to onAuthResult so the view
     * can show the server's text.
     */
    public void changePassword(String str, String str2, String str3) {
        presenter.onCancelOrder(str, str2, str3, new FailureCallback() {
            @Override
            public void onSuccess(String str) {
                if (AccountPresenter.this.view != null) {
                    ((AuthCallback) AccountPresenter.this.view).onAuthResult(true, str);
                }
            }

            @Override
            public void onError(int i, String str) {
                if (AccountPresenter.this.view != null) {
                    ((AuthCallback) AccountPresenter.this.view).onAuthResult(false, str);
                }
            }
        });
    }

    /**
     * Reports through onAuth like login, so the view cannot tell a reset result from a sign-in
     * result by callback alone.
     */
    public void resetPassword(String str, String str2, String str3) {
        presenter.onRefund(str, str2, str3, new FailureCallback() {
            @Override
            public void onSuccess(String str) {
                if (AccountPresenter.this.view != null) {
                    ((AuthCallback) AccountPresenter.this.view).onAuth(true);
                }
            }

            @Override
            public void onError(int i, String str) {
                if (AccountPresenter.this.view != null) {
                    ((AuthCallback) AccountPresenter.this.view).onAuth(false);
                }
            }
        });
    }

    /**
     * str5 and str6 are not sent with the request; they are carried through to onAuthDetail
     * unchanged so the view gets back the context it supplied. The final copies are needed because
     * the anonymous callback captures them.
     */
    public void createGroup(String str, String str2, int i, String str3, String str4, final String str5, final String str6) {
        this.presenter.onPay(str, str2, i, str3, str4, new FailureCallback() {
            @Override
            public void onSuccess(String str) {
                if (AccountPresenter.this.view != null) {
                    ((AuthCallback) AccountPresenter.this.view).onAuthDetail(true, str, str5, str6);
                }
            }

            @Override
            public void onError(int i, String str) {
                if (AccountPresenter.this.view != null) {
                    ((AuthCallback) AccountPresenter.this.view).onAuthDetail(false, str, str5, str6);
                }
            }
        });
    }

    /**
     * Adds the device id, the fixed value 1, the channel name and the app identifier from
     * MyApplication to the caller's three values. The view receives null for the two pass-through
     * slots of onAuthDetail.
     */
    public void loginByPassword(String str, String str2, String str3) {
        presenter.onOrderDetail(str, str2, str3, MyApplication.getAppDeviceId(), 1, MyApplication.getChannelName(), MyApplication.getInstance().getAppIdentifier(), new FailureCallback() {
            @Override
            public void onSuccess(String str) {
                if (AccountPresenter.this.view != null) {
                    ((AuthCallback) AccountPresenter.this.view).onAuthDetail(true, str, null, null);
                }
            }

            @Override
            public void onError(int i, String str) {
                if (AccountPresenter.this.view != null) {
                    ((AuthCallback) AccountPresenter.this.view).onAuthDetail(false, str, null, null);
                }
            }
        });
    }

    /**
     * Same pass-through of str5 and str6 as createGroup, plus the same device fields that
     * loginByPassword appends, all in the order the model method expects.
     */
    public void joinGroup(String str, String str2, String str3, String str4, final String str5, final String str6) {
        this.presenter.onPayDetail(str, str2, str3, str4, MyApplication.getAppDeviceId(), 1, MyApplication.getChannelName(), MyApplication.getInstance().getAppIdentifier(), new FailureCallback() {
            @Override
            public void onSuccess(String str) {
                if (AccountPresenter.this.view != null) {
                    ((AuthCallback) AccountPresenter.this.view).onAuthDetail(true, str, str5, str6);
                }
            }

            @Override
            public void onError(int i, String str) {
                if (AccountPresenter.this.view != null) {
                    ((AuthCallback) AccountPresenter.this.view).onAuthDetail(false, str, str5, str6);
                }
            }
        });
    }

    /**
     * Both outcomes go to onAuthError, with true on success, so the flag rather than the method
     * name tells the view whether sending worked.
     */
    public void sendCode(String str, String str2, String str3, String str4) {
        presenter.onOrder(str, str2, str3, str4, new FailureCallback() {
            @Override
            public void onSuccess(String str) {
                if (AccountPresenter.this.view != null) {
                    ((AuthCallback) AccountPresenter.this.view).onAuthError(true, str);
                }
            }

            @Override
            public void onError(int i, String str) {
                if (AccountPresenter.this.view != null) {
                    ((AuthCallback) AccountPresenter.this.view).onAuthError(false, str);
                }
            }
        });
    }

    /**
     * Shares onAuthDetail with createGroup and joinGroup; the view must use str5 and str6 to tell
     * these replies apart.
     */
    public void uploadAvatar(String str, String str2, int i, String str3, String str4, final String str5, final String str6) {
        this.presenter.onPayFailed(str, str2, i, str3, str4, new FailureCallback() {
            @Override
            public void onSuccess(String str) {
                if (AccountPresenter.this.view != null) {
                    ((AuthCallback) AccountPresenter.this.view).onAuthDetail(true, str, str5, str6);
                }
            }

            @Override
            public void onError(int i, String str) {
                if (AccountPresenter.this.view != null) {
                    ((AuthCallback) AccountPresenter.this.view).onAuthDetail(false, str, str5, str6);
                }
            }
        });
    }
}
