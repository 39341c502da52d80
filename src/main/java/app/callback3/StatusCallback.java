/*
 * View contract extending LoadingView with one boolean-and-message status callback.
 */
package app.callback3;

import app.mvp.LoadingView;

public interface StatusCallback extends LoadingView {
    void onStatus(boolean success, String message);
}
