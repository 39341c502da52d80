/*
 * View contract extending LoadingView with seven callbacks for enabled state, messages, tips and
 * errors; onFlag takes a boxed Boolean that may be null.
 */
package app.callback3;

import app.mvp.LoadingView;

public interface StateCallback extends LoadingView {
    void onEnabled(boolean enabled, String message);

    void onDisabled(boolean enabled, String message);

    void onMessage(String message);

    void onFlag(Boolean value);

    void setPostImage(boolean enabled, String message);

    void onTip(String message);

    void onError(int progress, String message);
}
