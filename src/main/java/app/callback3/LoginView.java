package app.callback3;

import app.mvp.LoadingView;

/**
 * An error message comes along with the result flag.
 */
public interface LoginView extends LoadingView {
    void showLoginResult(Boolean isSuccess, String errorMessage);
}
