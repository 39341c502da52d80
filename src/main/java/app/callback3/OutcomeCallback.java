/*
 * View contract extending LoadingView with one boolean-and-message result callback.
 */
package app.callback3;

import app.mvp.LoadingView;

public interface OutcomeCallback extends LoadingView {
    void onResult(boolean success, String message);
}
