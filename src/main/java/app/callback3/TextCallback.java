/*
 * View contract extending LoadingView with error, warning and info message callbacks.
 */
package app.callback3;

import app.mvp.LoadingView;

public interface TextCallback extends LoadingView {
    void onError(String message);

    void onWarning(String message);

    void onInfo(String message);
}
