package app.callback3;

import app.mvp.LoadingView;

/**
 * Receives either the new nickname or an error text.
 */
public interface NickNameView extends LoadingView {
    void showCurrentUser(String response);
    void showWallet(String response);
}
