/*
 * Sends three requests through a ConfigApi model and routes each reply to the CallDialView.
 * startCall and dial report success and failure as a flag plus the reply or error text, and dial
 * also returns its bean; cancelCall reports only success.
 */
package app.presenter;

import app.api.ConfigApi;
import app.callback.FailureCallback;
import app.callback3.CallDialView;
import app.callback3.TimeCallback;
import app.mvp.BasePresenter;
import com.zalronor.fantas.mvp.bean.CallDialBean;

public class CallDialPresenter extends BasePresenter<TimeCallback, CallDialView> {

    public CallDialPresenter(CallDialView callDialView) {
        super(new ConfigApi(), callDialView);
    }

    public void startCall() {
        presenter.onStart(new FailureCallback() {
            @Override
            public void onSuccess(String data) {
                if (view != null) {
                    view.setCallDialVisible(true, data);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (view != null) {
                    view.setCallDialVisible(false, message);
                }
            }
        });
    }

    public void dial(final CallDialBean callDialBean) {
        // The target id is read through getData().getToUser(), so a bean missing either part
        // throws before any request goes out; the final bean is captured so the view gets it back
        // with the result.
        presenter.onTimeout(callDialBean.getData().getToUser().getId(), new FailureCallback() {
            @Override
            public void onSuccess(String data) {
                if (view != null) {
                    view.showCallDial(true, data, callDialBean);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (view != null) {
                    view.showCallDial(false, message, callDialBean);
                }
            }
        });
    }

    public void cancelCall() {
        presenter.onStop(new FailureCallback() {
            @Override
            public void onSuccess(String data) {
                if (view != null) {
                    view.showLoading2(data);
                }
            }

            // Failures are dropped, and the view receives nothing.
            @Override
            public void onError(int code, String message) {

            }
        });
    }
}
