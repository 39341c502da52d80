/*
 * View contract extending LoadingView with one callback taking a nullable Boolean and a message.
 */
package app.callback3;

import app.mvp.LoadingView;

public interface BoolStringCallback extends LoadingView {
    void onBoolean(Boolean success, String message);
}
