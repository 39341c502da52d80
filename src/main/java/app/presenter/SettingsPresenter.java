/*
 * Posts one named setting to ApiPaths.visibleSettingPath as a form body and loads an info string,
 * reporting both to a ToggleSwitchCallback view.
 */
package app.presenter;

import com.zalronor.fantas.mvp.view.SwitchButton;

import app.api.BannerApi;
import app.callback.FailureCallback;
import app.callback3.PairCallback;
import app.callback3.ToggleSwitchCallback;
import app.api2.ApiPaths;
import app.mvp.BasePresenter;
import http.HttpRequest;

public class SettingsPresenter extends BasePresenter<PairCallback, ToggleSwitchCallback> {
    public SettingsPresenter(ToggleSwitchCallback settingsView) {
        super(new BannerApi(), settingsView);
    }

    /**
     * str is the form field name. For example, str "x" with z true gives the body "x=1". The flag
     * sent back is the request outcome, not the switch state, which differs from
     * NotificationPresenter, so the view decides what to show.
     */
    public void updateSetting(String str, final SwitchButton switchButton, final boolean z) {
        // The setting is sent as a form field with value 1 (on) or 0 (off)
        presenter.onPair(HttpRequest.builder().setUrl(ApiPaths.visibleSettingPath).setFormBody(str + "=" + (z ? 1 : 0)), new FailureCallback() {
            @Override
            public void onSuccess(String str) {
                if (SettingsPresenter.this.view != null) {
                    ((ToggleSwitchCallback) SettingsPresenter.this.view).onSwitchToggled(switchButton, true);
                }
            }

            @Override
            public void onError(int i, String str) {
                if (SettingsPresenter.this.view != null) {
                    ((ToggleSwitchCallback) SettingsPresenter.this.view).onSwitchToggled(switchButton, false);
                }
            }
        });
    }

    public void loadInfo() {
        // Errors are ignored, and the success text goes to onLinkClick unchanged.
        presenter.onSuccessful(new FailureCallback() {
            @Override
            public void onSuccess(String str) {
                if (SettingsPresenter.this.view != null) {
                    ((ToggleSwitchCallback) SettingsPresenter.this.view).onLinkClick(str);
                }
            }

            @Override
            public void onError(int i, String str) {
            }
        });
    }
}
