/*
 * Sends int-keyed status requests from a BoolFlagCallback view to a new OffsetApi, which the
 * constructor passes to BasePresenter. Each of the two requests hands one int to a different model
 * method, onIndex or onRemoved, along with an anonymous FailureCallback. Both report through the
 * same onBoolFlag call. On success it gets TRUE and the model's string; on error it gets FALSE and
 * an empty string. Each report is made only while the inherited view field is non-null. Because
 * the callback shape is identical, a view running both requests at once cannot tell from
 * onBoolFlag alone which one answered.
 */
package app.presenter;

import app.api.OffsetApi;
import app.callback.FailureCallback;
import app.callback3.BoolFlagCallback;
import app.callback3.IndexCallback;
import app.mvp.BasePresenter;
import app.mvp.LoadingView;

public class ChatStatusTask extends BasePresenter<IndexCallback, BoolFlagCallback> {

    public ChatStatusTask(BoolFlagCallback boolFlagCallback) {
        super(new OffsetApi(), boolFlagCallback);
    }

    /**
     * keyId is passed to the model's onIndex unchanged.
     */
    public void requestById(int keyId) {
        presenter.onIndex(keyId, new FailureCallback() {
            @Override
            public void onError(int i, String str) {
                // The error code and message are both dropped here, and the view only learns that
                // the request failed.
                if (getCallbackB(ChatStatusTask.this) != null) {
                    ((BoolFlagCallback) getCallbackC(ChatStatusTask.this)).onBoolFlag(Boolean.FALSE, "");
                }
            }

            @Override
            public void onSuccess(String str) {
                if (getCallbackH(ChatStatusTask.this) != null) {
                    ((BoolFlagCallback) getCallbackG(ChatStatusTask.this)).onBoolFlag(Boolean.TRUE, str);
                }
            }
        });
    }

    /**
     * offset goes to the model's onRemoved rather than onIndex, and that is the only difference
     * from requestById.
     */
    public void requestByIdAlt(int offset) {
        presenter.onRemoved(offset, new FailureCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                if (getCallbackE(ChatStatusTask.this) != null) {
                    ((BoolFlagCallback) getCallbackF(ChatStatusTask.this)).onBoolFlag(Boolean.FALSE, "");
                }
            }

            @Override
            public void onSuccess(String extra) {
                // getCallbackA and getCallbackD read the same field, so the null check covers the
                // cast that follows.
                if (getCallbackA(ChatStatusTask.this) != null) {
                    ((BoolFlagCallback) getCallbackD(ChatStatusTask.this)).onBoolFlag(Boolean.TRUE, extra);
                }
            }
        });
    }

    // Accessors for the attached view, used by the anonymous callbacks.
    public static LoadingView getCallbackA(ChatStatusTask chatStatusTask) {
        // Every one of the eight accessors returns the view field untouched.
        return chatStatusTask.view;
    }

    public static LoadingView getCallbackB(ChatStatusTask chatStatusTask) {
        return chatStatusTask.view;
    }

    public static LoadingView getCallbackC(ChatStatusTask chatStatusTask) {
        return chatStatusTask.view;
    }

    public static LoadingView getCallbackD(ChatStatusTask chatStatusTask) {
        return chatStatusTask.view;
    }

    public static LoadingView getCallbackE(ChatStatusTask chatStatusTask) {
        return chatStatusTask.view;
    }

    public static LoadingView getCallbackF(ChatStatusTask chatStatusTask) {
        return chatStatusTask.view;
    }

    public static LoadingView getCallbackG(ChatStatusTask chatStatusTask) {
        return chatStatusTask.view;
    }

    public static LoadingView getCallbackH(ChatStatusTask chatStatusTask) {
        return chatStatusTask.view;
    }
}
