/*
 * Sends a single long-keyed request from a StatusCallback view to a new LongIdApiImpl, which the
 * constructor hands to BasePresenter. The key goes to the model's onDelayed with an anonymous
 * FailureCallback. That callback reports through onStatus only while the inherited view field is
 * non-null: false with the model's error message, or true with its success string.
 */
package app.presenter;

import app.api.LongIdApiImpl;
import app.callback.FailureCallback;
import app.callback3.DelayCallback;
import app.callback3.StatusCallback;
import app.mvp.BasePresenter;
import app.mvp.LoadingView;

public class MuteTask extends BasePresenter<DelayCallback, StatusCallback> {

    public MuteTask(StatusCallback statusCallback) {
        super(new LongIdApiImpl(), statusCallback);
    }

    /**
     * The key reaches onDelayed unchanged. On failure only errorCode is lost, since the message
     * itself goes to onStatus.
     */
    public void requestByTime(long key) {
        presenter.onDelayed(key, new FailureCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // If the view field is null, the answer is dropped and nothing is called.
                if (getCallbackA(MuteTask.this) != null) {
                    ((StatusCallback) getCallbackD(MuteTask.this)).onStatus(false, errorMessage);
                }
            }

            @Override
            public void onSuccess(String extra) {
                if (getCallbackB(MuteTask.this) != null) {
                    ((StatusCallback) getCallbackC(MuteTask.this)).onStatus(true, extra);
                }
            }
        });
    }

    // Accessors for the attached view, used by the anonymous callbacks.
    public static LoadingView getCallbackA(MuteTask muteTask) {
        // Each of the four accessors returns the same view field.
        return muteTask.view;
    }

    public static LoadingView getCallbackB(MuteTask muteTask) {
        return muteTask.view;
    }

    public static LoadingView getCallbackC(MuteTask muteTask) {
        return muteTask.view;
    }

    public static LoadingView getCallbackD(MuteTask muteTask) {
        return muteTask.view;
    }
}
