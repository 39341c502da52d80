package app.callback3;

import app.mvp.LoadingView;

/**
 * The page body comes along with the result flag; on failure the text is empty.
 */
public interface LoginView extends LoadingView {
    void onPageLoaded(Boolean isSuccess, String response);
}
