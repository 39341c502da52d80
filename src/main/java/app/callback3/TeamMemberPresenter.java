package app.callback3;

import app.mvp.LoadingView;

/**
 * Each callback gets whether the request succeeded, with the response body or the error message.
 */
public interface TeamMemberPresenter extends LoadingView {
    void showLoginMethods(boolean success, String response);

    void onFacebookBound(boolean success, String response);

    void onGoogleBound(boolean success, String response);
}
