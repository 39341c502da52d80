/*
 * Presenter requests for the account's login methods and for binding a Facebook or Google token,
 * each given a failure callback.
 */
package app.callback3;

import app.callback.FailureCallback;
import app.mvp.PresenterLifecycle;

public interface AccountPresenter extends PresenterLifecycle {
    void loadLoginMethods(FailureCallback failureCallback);

    void bindFacebook(String facebookToken, FailureCallback failureCallback);

    void bindGoogle(String googleIdToken, FailureCallback failureCallback);
}
