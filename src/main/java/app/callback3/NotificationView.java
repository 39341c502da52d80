package app.callback3;

import app.mvp.LoadingView;

/**
 * Each method reports an on or off state for the target account.
 */
public interface NotificationView extends LoadingView {
    void setRemarkStatus(boolean isOn, String targetAccount);
    void setFriendStatus(boolean isOn, String targetAccount) ;
}
