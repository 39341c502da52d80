package app.callback3;

import app.mvp.LoadingView;

/**
 * Each toggle reports its state together with a message.
 */
public interface SettingsView extends LoadingView {
    void setVibrateEnabled(boolean enabled, String contentDescription);

    void setNotifyEnabled(boolean enabled, String contentDescription);

    void setSoundEnabled(boolean enabled, String contentDescription);
}
