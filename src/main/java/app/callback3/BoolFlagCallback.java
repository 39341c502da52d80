/*
 * View contract extending LoadingView with one callback taking a nullable Boolean and a message.
 */
package app.callback3;

import app.mvp.LoadingView;

public interface BoolFlagCallback extends LoadingView {
    void onBoolFlag(Boolean success, String message);
}
