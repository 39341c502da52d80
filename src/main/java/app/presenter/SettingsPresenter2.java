package app.presenter;

import app.api.UserApi;
import app.callback.FailureCallback;
import app.callback3.ProfilePresenter;
import app.callback3.SettingsView;
import app.mvp.BasePresenter;

/**
 * Presenter that turns each UserApi call into one view setter, passing true with the data on
 * success or false with the error text.
 */
public class SettingsPresenter2 extends BasePresenter<ProfilePresenter, SettingsView> {

    public SettingsPresenter2(SettingsView callback) {
        super(new UserApi(), callback);
    }

    public void loadCallCoupons() {
        // Both outcomes go to showCallCoupons, which shows the free call coupons on success.
        presenter.loadCallCoupons(new FailureCallback() {
            @Override
            public void onError(int code, String error) {
                if (view != null){
                    view.showCallCoupons(false, error);
                }
            }

            @Override
            public void onSuccess(String data) {
                if (view != null){
                    view.showCallCoupons(true, data);
                }
            }
        });
    }

    public void stopMatch() {
        // The success or failure of this call is reported only through onMatchStopped.
        presenter.stopMatch(new FailureCallback() {
            @Override
            public void onError(int code, String error) {
                if (view != null){
                    view.onMatchStopped(false, error);
                }
            }

            @Override
            public void onSuccess(String data) {
                if (view != null){
                    view.onMatchStopped(true, data);
                }
            }
        });
    }

    public void startMatch() {
        // Both outcomes go to onMatchStarted; the error code is dropped and only its message
        // reaches the view.
        presenter.startMatch(new FailureCallback() {
            @Override
            public void onError(int code, String error) {
                if (view != null){
                    view.onMatchStarted(false, error);
                }
            }

            @Override
            public void onSuccess(String data) {
                if (view != null){
                    view.onMatchStarted(true, data);
                }
            }
        });
    }
}
