package app.callback3;

import app.mvp.LoadingView;

/**
 * The match screen: each callback gets whether its request succeeded, with the reply or the error
 * text.
 */
public interface SettingsView extends LoadingView {
    void onMatchStopped(boolean success, String response);

    void showCallCoupons(boolean success, String response);

    void onMatchStarted(boolean success, String response);
}
