/*
 * Loads a status for a VisibilityCallback view through a new CategoryApi, one request for each
 * loadStatus call.
 */
package app.presenter;

import app.api.CategoryApi;
import app.callback.FailureCallback;
import app.callback3.ResponseCallback;
import app.callback3.VisibilityCallback;
import app.mvp.BasePresenter;

/**
 * Reports to the view only while view is non-null; both outcomes reach onVisibilityChanged with the server's
 * text.
 */
public class ProfilePresenter extends BasePresenter<ResponseCallback, VisibilityCallback> {
    public ProfilePresenter(VisibilityCallback visibilityCallback) {
        super(new CategoryApi(), visibilityCallback);
    }

    /**
     * Takes no input and caches nothing, so every call starts a fresh request.
     */
    public void loadStatus() {
        presenter.onResponse(new FailureCallback() {
            @Override
            public void onSuccess(String str) {
                if (ProfilePresenter.this.view != null) {
                    ((VisibilityCallback) ProfilePresenter.this.view).onVisibilityChanged(true, str);
                }
            }

            @Override
            public void onError(int i, String str) {
                // The error code i is discarded; only the text is passed on.
                if (ProfilePresenter.this.view != null) {
                    ((VisibilityCallback) ProfilePresenter.this.view).onVisibilityChanged(false, str);
                }
            }
        });
    }
}
