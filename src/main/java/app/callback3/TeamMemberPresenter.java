package app.callback3;

import app.mvp.LoadingView;

/**
 * Each toggle reports its new state together with a text message.
 */
public interface TeamMemberPresenter extends LoadingView {
    void setNotificationEnabled(boolean enabled, String contentDescription);

    void setMuted(boolean enabled, String contentDescription);

    void setPinned(boolean enabled, String contentDescription);
}
