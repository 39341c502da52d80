/*
 * View contract extending LoadingView with a Boolean-and-message result and a code-and-id result.
 */
package app.callback3;

import app.mvp.LoadingView;

public interface BoolResultCallback extends LoadingView {
    void onBoolResult(Boolean success, String message);

    void onCodeResult(String code, int id);
}
