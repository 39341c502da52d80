package app.callback3;

import app.callback.FailureCallback;
import app.mvp.PresenterLifecycle;

/**
 * Notification requests: translating a text, a page of notifications, the unread count and
 * marking notifications read.
 */
public interface FileTransferPresenter extends PresenterLifecycle {
    void translate(String text, FailureCallback failureCallback);
    void loadNotifications(int type, String lastId, FailureCallback failureCallback);
    void loadUnreadCount(FailureCallback failureCallback);
    void markRead(int type, FailureCallback failureCallback);
}
