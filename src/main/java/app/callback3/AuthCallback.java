/*
 * View contract extending LoadingView with four authentication callbacks, each carrying a boolean
 * flag, some with messages or user details.
 */
package app.callback3;

import app.mvp.LoadingView;

public interface AuthCallback extends LoadingView {
    void onAuth(boolean authenticated);

    void onAuthDetail(boolean authenticated, String userId, String token, String credential);

    void onAuthResult(boolean success, String message);

    void onAuthError(boolean success, String message);
}
