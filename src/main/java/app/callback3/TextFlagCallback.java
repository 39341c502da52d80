/*
 * View contract extending LoadingView with a plain message callback and a flag-and-message
 * callback.
 */
package app.callback3;

import app.mvp.LoadingView;

public interface TextFlagCallback extends LoadingView {
    void onMessageText(String message);

    void onFlagText(boolean flag, String message);
}
