package app.presenter;

import app.api.HomeApi;
import app.callback.FailureCallback;
import app.callback3.BlacklistPresenter;
import app.callback3.NickNameView;
import app.mvp.BasePresenter;

/**
 * Presenter for the profile tab: it loads the current user and the wallet. Both requests ignore
 * errors, so the view only hears back when a request succeeds.
 */
public class SettingsPresenter3 extends BasePresenter<BlacklistPresenter, NickNameView> {

    public SettingsPresenter3(NickNameView nickNameView) {
        super(new HomeApi(), nickNameView);
    }

    public void refreshUser() {
        presenter.loadCurrentUser(new FailureCallback() {
            @Override
            public void onSuccess(String data) {
                if (view != null) {
                    view.showCurrentUser(data);
                }
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    /**
     * On success the wallet reply is passed to the view's showWallet.
     */
    public void refreshWallet() {
        presenter.loadWallet(new FailureCallback() {
            @Override
            public void onSuccess(String data) {
                if (view != null) {
                    view.showWallet(data);
                }
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }
}
