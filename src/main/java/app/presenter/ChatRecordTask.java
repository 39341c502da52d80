/*
 * Relays record requests from a BoolResultCallback view to a new MessageApi, which the constructor
 * passes to BasePresenter with the view. Both requests hand the model an anonymous
 * FailureCallback. Each answer is forwarded only after a non-null check on the inherited view
 * field. requestRecordsSince reports only success, through onCodeResult. requestRecordCount
 * reports both outcomes through onBoolResult.
 */
package app.presenter;

import app.api.MessageApi;
import app.callback.FailureCallback;
import app.callback3.BoolResultCallback;
import app.callback3.LongCallback;
import app.mvp.BasePresenter;
import app.mvp.LoadingView;

public class ChatRecordTask extends BasePresenter<LongCallback, BoolResultCallback> {

    public ChatRecordTask(BoolResultCallback resultCallback) {
        super(new MessageApi(), resultCallback);
    }

    /**
     * The model receives only the key. The count never goes to onLongValue; the closure captures
     * it and hands it back unchanged with the success string.
     */
    public void requestRecordsSince(long key, int count) {
        presenter.onLongValue(key, new FailureCallback() {
            // The empty body means a failed request makes no view call, so a caller waiting on
            // onCodeResult hears nothing.
            @Override
            public void onError(int i, String str) {
            }

            @Override
            public void onSuccess(String str) {
                if (getCallbackE(ChatRecordTask.this) != null) {
                    ((BoolResultCallback) getCallbackF(ChatRecordTask.this)).onCodeResult(str, count);
                }
            }
        });
    }

    /**
     * providerIndex goes straight to the model's onIntValue.
     */
    public void requestRecordCount(int providerIndex) {
        presenter.onIntValue(providerIndex, new FailureCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // Both the error code and the message are discarded. The view sees Boolean.FALSE
                // with an empty string, so it cannot tell one failure from another.
                if (getCallbackA(ChatRecordTask.this) != null) {
                    ((BoolResultCallback) getCallbackD(ChatRecordTask.this)).onBoolResult(Boolean.FALSE, "");
                }
            }

            @Override
            public void onSuccess(String extra) {
                // On success the model's string is passed on as is, paired with Boolean.TRUE.
                if (getCallbackB(ChatRecordTask.this) != null) {
                    ((BoolResultCallback) getCallbackC(ChatRecordTask.this)).onBoolResult(Boolean.TRUE, extra);
                }
            }
        });
    }

    // Accessors for the attached view, used by the anonymous callbacks.
    public static LoadingView getCallbackA(ChatRecordTask chatRecordTask) {
        // All six accessors return the same view field.
        return chatRecordTask.view;
    }

    public static LoadingView getCallbackB(ChatRecordTask chatRecordTask) {
        return chatRecordTask.view;
    }

    public static LoadingView getCallbackC(ChatRecordTask chatRecordTask) {
        return chatRecordTask.view;
    }

    public static LoadingView getCallbackD(ChatRecordTask chatRecordTask) {
        return chatRecordTask.view;
    }

    public static LoadingView getCallbackE(ChatRecordTask chatRecordTask) {
        return chatRecordTask.view;
    }

    public static LoadingView getCallbackF(ChatRecordTask chatRecordTask) {
        return chatRecordTask.view;
    }
}
