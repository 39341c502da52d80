/*
 * Relays two profile requests from a NotificationView to a new ProfileApi, which the constructor
 * hands to BasePresenter together with the view. Each request passes the model an anonymous
 * FailureCallback. When the model answers, the callback checks that the inherited view field is
 * non-null and then calls one NotificationView method with a true or false flag and the model's
 * string. The getCallback accessors all read that same view field, so the null check and the cast
 * in each callback see the same value.
 */
package app.presenter;

import app.api.ProfileApi;
import app.callback.FailureCallback;
import app.callback3.FriendPresenter;
import app.callback3.NotificationView;
import app.mvp.BasePresenter;
import app.mvp.LoadingView;

/**
 * Presenter that forwards the friend-status and user-config results to the attached
 * NotificationView, built on a ProfileApi.
 */
public class ChatCallbackTask extends BasePresenter<FriendPresenter, NotificationView> {

    /**
     * A fresh ProfileApi is built for every presenter instance, so two ChatCallbackTask objects
     * never share a model.
     */
    public ChatCallbackTask(NotificationView view) {
        super(new ProfileApi(), view);
    }

    public void requestData() {
        // The view learns the outcome only through setFriendStatus. On failure it gets false with
        // the error text, and the numeric code i is dropped. On success it gets true with the
        // model's string.
        presenter.queryFriendRequests(new FailureCallback() {
            @Override
            public void onError(int i, String str) {
                // If the view field is null when the answer arrives, the result is dropped and
                // nothing is called.
                if (getCallbackE(ChatCallbackTask.this) != null) {
                    ((NotificationView) getCallbackF(ChatCallbackTask.this)).setFriendStatus(false, str);
                }
            }

            @Override
            public void onSuccess(String str) {
                if (getCallbackB(ChatCallbackTask.this) != null) {
                    ((NotificationView) getCallbackC(ChatCallbackTask.this)).setFriendStatus(true, str);
                }
            }
        });
    }

    /**
     * Same pattern as requestData, but results go to onUserConfigLoaded instead of setFriendStatus.
     */
    public void loadUserConfig() {
        // This asks the model's loadUserConfig. The error code is discarded here too, and only the
        // flag and string reach the view.
        presenter.loadUserConfig(new FailureCallback() {
            @Override
            public void onError(int i, String str) {
                if (getCallbackA(ChatCallbackTask.this) != null) {
                    ((NotificationView) getCallbackD(ChatCallbackTask.this)).onUserConfigLoaded(false, str);
                }
            }

            @Override
            public void onSuccess(String str) {
                if (getCallbackH(ChatCallbackTask.this) != null) {
                    ((NotificationView) getCallbackG(ChatCallbackTask.this)).onUserConfigLoaded(true, str);
                }
            }
        });
    }

    // Accessors for the attached view, used by the anonymous callbacks.
    public static LoadingView getCallbackA(ChatCallbackTask chatCallbackTask) {
        // Every getCallback accessor in this class returns the view field unchanged.
        return chatCallbackTask.view;
    }

    public static LoadingView getCallbackB(ChatCallbackTask chatCallbackTask) {
        return chatCallbackTask.view;
    }

    public static LoadingView getCallbackC(ChatCallbackTask chatCallbackTask) {
        return chatCallbackTask.view;
    }

    public static LoadingView getCallbackD(ChatCallbackTask chatCallbackTask) {
        return chatCallbackTask.view;
    }

    public static LoadingView getCallbackE(ChatCallbackTask chatCallbackTask) {
        return chatCallbackTask.view;
    }

    public static LoadingView getCallbackF(ChatCallbackTask chatCallbackTask) {
        return chatCallbackTask.view;
    }

    public static LoadingView getCallbackG(ChatCallbackTask chatCallbackTask) {
        return chatCallbackTask.view;
    }

    public static LoadingView getCallbackH(ChatCallbackTask chatCallbackTask) {
        return chatCallbackTask.view;
    }
}
