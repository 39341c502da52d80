/*
 * Loads a page from a URL at an offset, with or without a region.
 */
package app.callback3;

import app.callback.FailureCallback;
import app.mvp.PresenterLifecycle;

public interface ShareDialogPresenter extends PresenterLifecycle  {
    void loadPage(int offset, String url, FailureCallback failureCallback);
    void loadRegionPage(int offset, String url, String region, FailureCallback failureCallback);
}
