package app.callback3;

import app.mvp.LoadingView;

/**
 * Each method gets whether the request succeeded, with the response body or the error message.
 */
public interface NotificationView extends LoadingView {
    void onUserConfigLoaded(boolean success, String response);
    void setFriendStatus(boolean isOn, String targetAccount) ;
}
