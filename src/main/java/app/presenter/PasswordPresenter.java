package app.presenter;

import app.api.RegionApiImpl;
import app.callback.FailureCallback;
import app.callback3.LoginView;
import app.callback3.ShareDialogPresenter;
import app.mvp.BasePresenter;

/**
 * Presenter for verifying a code and resetting a password. Both report to the view as a flag plus
 * text.
 */
public class PasswordPresenter extends BasePresenter<ShareDialogPresenter, LoginView> {

    public PasswordPresenter(LoginView loginView) {
        super(new RegionApiImpl(), loginView);
    }

    /**
     * The argument order here is (int, String), and in resetPassword it is (int, String, String),
     * with the String called lang. Callers must follow the parameter order as written, whatever
     * the names suggest.
     */
    public void verifyCode(int lang, String num) {
        presenter.loadPage(lang, num, new FailureCallback() {
            @Override
            public void onSuccess(String data) {
                if (view != null) {
                    view.showLoginResult(Boolean.TRUE, data);
                }
            }

            // Both failure paths throw away the server message and pass an empty string, so the
            // view cannot show why the request failed.
            @Override
            public void onError(int code, String message) {
                if (view != null) {
                    view.showLoginResult(Boolean.FALSE, "");
                }
            }
        });
    }

    public void resetPassword(int num, String lang, String pass) {
        presenter.loadRegionPage(num, lang, pass, new FailureCallback() {
            @Override
            public void onSuccess(String data) {
                if (view != null) {
                    view.showLoginResult(Boolean.TRUE, data);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (view != null) {
                    view.showLoginResult(Boolean.FALSE, "");
                }
            }
        });
    }
}
