package app.callback3;

import app.mvp.LoadingView;

/**
 * Each toggle reports its state together with a message.
 */
public interface SettingsView extends LoadingView {
    void setMatchReset(boolean enabled, String contentDescription);

    void setPayCoupon(boolean enabled, String contentDescription);

    void setMatchEnabled(boolean enabled, String contentDescription);
}
