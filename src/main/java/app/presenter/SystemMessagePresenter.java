/*
 * Sends four notification requests for a ReportView. translate and markRead pass the caller's
 * argument back with the result, so the view can match the answer to its request. translate,
 * markRead and loadNotifications report both outcomes, while loadUnreadCount reports only success.
 * A successful markRead also posts an update_system_unread event with value true.
 */
package app.presenter;

import app.api.NotificationApi;
import app.callback.FailureCallback;
import app.callback3.FileTransferPresenter;
import app.callback3.ReportView;
import app.event.Event;
import app.event.EventPoster;
import app.mvp.BasePresenter;

public class SystemMessagePresenter extends BasePresenter<FileTransferPresenter, ReportView> {
    public SystemMessagePresenter(ReportView reportView) {
        super(new NotificationApi(), reportView);
    }

    /**
     * Reports the outcome through onTranslated, passing the caller's position back unchanged
     * so the view can tell which request answered.
     */
    public void translate(String text, int position) {
        presenter.translate(text, new FailureCallback() {
            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    view.onTranslated(false, msg, position);
                }
            }

            @Override
            public void onSuccess(String data) {
                if (view != null) {
                    view.onTranslated(true, data, position);
                }
            }
        });
    }

    public void loadUnreadCount() {
        // A failure here makes no view call; only a successful reply reaches onUnreadCount.
        presenter.loadUnreadCount(new FailureCallback() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(String data) {
                if (view != null) {
                    view.onUnreadCount(data);
                }
            }
        });
    }

    public void markRead(int type) {
        presenter.markRead(type, new FailureCallback() {
            @Override
            public void onError(int code, String msg) {
                // On failure type and the error message go back, so the view knows which kind
                // failed to mark.
                if (view != null) {
                    view.onMarkedRead(false, type, msg);
                }
            }

            @Override
            public void onSuccess(String data) {
                // The event is posted before the null check, so it goes out even when no view is
                // attached.
                EventPoster.post(new Event<>("update_system_unread", true));
                if (view != null) {
                    view.onMarkedRead(true, type, data);
                }
            }
        });
    }

    public void loadNotifications(int type, String lastId) {
        // type and lastId are forwarded unchanged to the request.
        presenter.loadNotifications(type, lastId, new FailureCallback() {
            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    // A failure passes an empty string rather than msg, unlike translate and
                    // markRead, which pass the error message through.
                    view.onNotificationsLoaded(false, "");
                }
            }

            @Override
            public void onSuccess(String data) {
                if (view != null) {
                    view.onNotificationsLoaded(true, data);
                }
            }
        });
    }
}
