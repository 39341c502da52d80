package app.presenter;

import app.api.SessionApi;
import app.callback.FailureCallback;
import app.callback3.AccountPresenter;
import app.callback3.TeamMemberPresenter;
import app.mvp.BasePresenter;

/**
 * Bridges AccountPresenter calls to a TeamMemberPresenter view. The view is reached only inside
 * the callbacks, and only after a null check, because a result can come back after the view has
 * been detached.
 */
public class PlayerBridge extends BasePresenter<AccountPresenter, TeamMemberPresenter> {
    public PlayerBridge(TeamMemberPresenter playerTarget) {
        super(new SessionApi(), playerTarget);
    }

    /**
     * Success and error both reach onFacebookBound with the flag set to true or false; the error
     * code is dropped, and only the message is passed on.
     */
    public void bindFacebook(String token) {
        ((AccountPresenter) this.presenter).bindFacebook(token, new FailureCallback() { // from class: app.presenter.PlayerBridge.1
            @Override // app.callback.FailureCallback
            public void onSuccess(String str) {
                if (PlayerBridge.this.view != null) {
                    ((TeamMemberPresenter) PlayerBridge.this.view).onFacebookBound(true, str);
                }
            }

            @Override // app.callback.FailureCallback
            public void onError(int i, String str) {
                if (PlayerBridge.this.view != null) {
                    ((TeamMemberPresenter) PlayerBridge.this.view).onFacebookBound(false, str);
                }
            }
        });
    }

    /**
     * Uses the same pattern for refresh: both outcomes go to showLoginMethods, and the error code
     * is not passed to the view.
     */
    public void loadLoginMethods() {
        ((AccountPresenter) this.presenter).loadLoginMethods(new FailureCallback() { // from class: app.presenter.PlayerBridge.2
            @Override // app.callback.FailureCallback
            public void onSuccess(String str) {
                if (PlayerBridge.this.view != null) {
                    ((TeamMemberPresenter) PlayerBridge.this.view).showLoginMethods(true, str);
                }
            }

            @Override // app.callback.FailureCallback
            public void onError(int i, String str) {
                if (PlayerBridge.this.view != null) {
                    ((TeamMemberPresenter) PlayerBridge.this.view).showLoginMethods(false, str);
                }
            }
        });
    }

    /**
     * Both outcomes go to onGoogleBound, with the error message in place of the success payload.
     */
    public void bindGoogle(String token) {
        ((AccountPresenter) this.presenter).bindGoogle(token, new FailureCallback() { // from class: app.presenter.PlayerBridge.3
            @Override // app.callback.FailureCallback
            public void onSuccess(String str) {
                if (PlayerBridge.this.view != null) {
                    ((TeamMemberPresenter) PlayerBridge.this.view).onGoogleBound(true, str);
                }
            }

            @Override // app.callback.FailureCallback
            public void onError(int i, String str) {
                if (PlayerBridge.this.view != null) {
                    ((TeamMemberPresenter) PlayerBridge.this.view).onGoogleBound(false, str);
                }
            }
        });
    }
}
