package app.callback3;

import app.mvp.LoadingView;

/**
 * The profile tab's view: receives the current user's reply and the wallet's reply.
 */
public interface NickNameView extends LoadingView {
    void showCurrentUser(String response);
    void showWallet(String response);
}
