/*
 * Loads and updates notification settings for a SwitchCallback view. requestMessageSetting fetches
 * the current settings and hands the raw reply text to onNotice. updateMessageSetting sends one
 * named option with its new state and then tells the view which switch to show in which state.
 */
package app.presenter;

import com.zalronor.fantas.mvp.view.SwitchButton;

import app.api.SettingApiImpl;
import app.callback.FailureCallback;
import app.callback3.OptionCallback;
import app.callback3.SwitchCallback;
import app.mvp.BasePresenter;

public class NotificationPresenter extends BasePresenter<OptionCallback, SwitchCallback> {
    public NotificationPresenter(SwitchCallback switchView) {
        super(new SettingApiImpl(), switchView);
    }

    public void requestMessageSetting() {
        // The failure branch is empty, so on error the view gets no onNotice call and keeps
        // whatever it already shows.
        presenter.onCancel(new FailureCallback() {
            @Override
            public void onSuccess(String str) {
                if (NotificationPresenter.this.view != null) {
                    ((SwitchCallback) NotificationPresenter.this.view).onNotice(str);
                }
            }

            @Override
            public void onError(int i, String str) {
            }
        });
    }

    /**
     * z is the requested new state: success reports z and failure reports !z. For example, turning
     * a switch on sends z = true, and if the request fails the view receives false for that same
     * switchButton.
     */
    public void updateMessageSetting(String str, final SwitchButton switchButton, final boolean z) {
        this.presenter.onOption(str, z, new FailureCallback() {
            @Override
            public void onSuccess(String str) {
                if (NotificationPresenter.this.view != null) {
                    ((SwitchCallback) NotificationPresenter.this.view).onSwitchChanged(switchButton, z);
                }
            }

            @Override
            public void onError(int i, String str) {
                if (NotificationPresenter.this.view != null) {
                    // Revert the switch to its previous state
                    ((SwitchCallback) NotificationPresenter.this.view).onSwitchChanged(switchButton, !z);
                }
            }
        });
    }
}
