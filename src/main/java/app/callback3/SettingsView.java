package app.callback3;

import app.mvp.LoadingView;

/**
 * Each toggle reports its state together with a message.
 */
public interface SettingsView extends LoadingView {
    void onMatchStopped(boolean success, String response);

    void showCallCoupons(boolean success, String response);

    void onMatchStarted(boolean success, String response);
}
