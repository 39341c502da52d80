package app.callback3;

import app.callback.FailureCallback;
import app.mvp.PresenterLifecycle;

/**
 * The last parameter of shareContent is named shareType but has the type FailureCallback.
 */
public interface ShareDialogPresenter extends PresenterLifecycle  {
    void shareLink(int i, String title, FailureCallback failureCallback);
    void shareContent(int mode, String content, String title, FailureCallback shareType);
}
