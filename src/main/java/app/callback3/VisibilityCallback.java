/*
 * View contract extending LoadingView with one visible-flag-and-message callback.
 */
package app.callback3;

import app.mvp.LoadingView;

public interface VisibilityCallback extends LoadingView {
    void onVisibilityChanged(boolean visible, String message);
}
