package app.callback3;

import app.mvp.LoadingView;

/**
 * Replies to FileBridge's match and call requests.
 */
public interface ChatSettingsView extends LoadingView {
    void onCallUpgraded(boolean success, String response);
    void onMatchHungUp(String response,boolean closeScreen);

    void onMatchPickedUp(boolean success, String response);

}
