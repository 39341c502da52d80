package app.callback3;

import app.callback.FailureCallback;
import app.mvp.PresenterLifecycle;

/**
 * A transfer is resumed by its integer id; cancelTransfers takes no id.
 */
public interface FileTransferPresenter extends PresenterLifecycle {
    void translate(String text, FailureCallback failureCallback);
    void loadNotifications(int type, String lastId, FailureCallback failureCallback);
    void loadUnreadCount(FailureCallback failureCallback);
    void resumeTransfer(int transferId, FailureCallback failureCallback);
}
