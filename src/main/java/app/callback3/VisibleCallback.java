/*
 * View contract extending LoadingView with one success-flag-and-message callback.
 */
package app.callback3;

import app.mvp.LoadingView;

public interface VisibleCallback extends LoadingView {
    void onShown(boolean success, String message);
}
