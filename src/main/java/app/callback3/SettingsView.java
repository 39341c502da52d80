package app.callback3;

import app.mvp.LoadingView;

/**
 * Each toggle reports its state together with a message.
 */
public interface SettingsView extends LoadingView {
    void setMatchReset(boolean enabled, String contentDescription);

    void showCallCoupons(boolean success, String response);

    void setMatchEnabled(boolean enabled, String contentDescription);
}
