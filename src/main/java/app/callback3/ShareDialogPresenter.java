package app.callback3;

import app.callback.FailureCallback;
import app.mvp.PresenterLifecycle;

/**
 * The last parameter of shareContent is named shareType but has the type FailureCallback.
 */
public interface ShareDialogPresenter extends PresenterLifecycle  {
    void loadPage(int offset, String url, FailureCallback failureCallback);
    void shareContent(int mode, String content, String title, FailureCallback shareType);
}
