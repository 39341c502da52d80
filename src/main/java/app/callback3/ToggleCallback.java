/*
 * View contract extending LoadingView with one enabled-flag-and-message callback.
 */
package app.callback3;

import app.mvp.LoadingView;

public interface ToggleCallback extends LoadingView {
    void onToggled(boolean enabled, String message);
}
