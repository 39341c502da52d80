/*
 * Shows a user's name, online state, or an error message.
 */
package app.callback3;

import app.mvp.LoadingView;

public interface UserView extends LoadingView {
    void showUserError(String errorMessage);
    void showUserName(String s);
    void setUserOnline(Boolean isOnline);
}
