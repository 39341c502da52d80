/*
 * Both methods forward their arguments unchanged to a RegionApiImpl model and map its reply onto
 * the view's single onPageLoaded call, so the view cannot tell which method produced a result.
 */
package app.presenter;

import app.api.RegionApiImpl;
import app.callback.FailureCallback;
import app.callback3.LoginView;
import app.callback3.ShareDialogPresenter;
import app.mvp.BasePresenter;

/**
 * Presenter for loading a page of a paged user list from a caller-given url, with or without a
 * region. Both report to the view as a flag plus text.
 */
public class PasswordPresenter extends BasePresenter<ShareDialogPresenter, LoginView> {

    public PasswordPresenter(LoginView loginView) {
        super(new RegionApiImpl(), loginView);
    }

    /**
     * The offset is passed through as given, so the caller chooses the paging step.
     */
    public void loadPage(int offset, String url) {
        presenter.loadPage(offset, url, new FailureCallback() {
            @Override
            public void onSuccess(String data) {
                if (view != null) {
                    view.onPageLoaded(Boolean.TRUE, data);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (view != null) {
                    // The error code and message are discarded and an empty string is sent, so the
                    // view learns only that the load failed.
                    view.onPageLoaded(Boolean.FALSE, "");
                }
            }
        });
    }

    public void loadRegionPage(int offset, String url, String region) {
        // Same as loadPage except that the region is passed along, and failures are reported the
        // same way.
        presenter.loadRegionPage(offset, url, region, new FailureCallback() {
            @Override
            public void onSuccess(String data) {
                if (view != null) {
                    view.onPageLoaded(Boolean.TRUE, data);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (view != null) {
                    view.onPageLoaded(Boolean.FALSE, "");
                }
            }
        });
    }
}
