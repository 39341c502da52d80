package app.callback3;

import app.mvp.LoadingView;

/**
 * The meaning of b is not shown here.
 */
public interface ChatSettingsView extends LoadingView {
    void setPrivacy(boolean enabled, String contentDescription);
    void setAlias(String alias,boolean b);

    void setBlocked(boolean enabled, String contentDescription);

}
