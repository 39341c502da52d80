/*
 * View contract extending LoadingView with one primitive boolean-and-message callback, so the flag
 * is never null.
 */
package app.callback3;

import app.mvp.LoadingView;

public interface FlagCallback extends LoadingView {
    void onFlag(boolean success, String message);
}
