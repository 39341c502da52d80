/*
 * Passes an int to the API's onCountResult call and reports the outcome to the view through
 * onObject, as a success flag with text.
 */
package app.presenter;

import app.api.OffsetPageApiImpl;
import app.callback.FailureCallback;
import app.callback3.BoolObjectCallback;
import app.callback3.CountResultCallback;
import app.mvp.BasePresenter;

public class SmsPresenter extends BasePresenter<CountResultCallback, BoolObjectCallback> {
    public SmsPresenter(BoolObjectCallback view) {
        super(new OffsetPageApiImpl(), view);
    }


    public void sendSms(int code) {
        presenter.onCountResult(code, new FailureCallback() {
            @Override
            public void onError(int code, String msg) {
                // The error message is dropped on failure; the view receives false with an empty
                // string, so only the flag separates the two outcomes.
                if (view != null) {
                    view.onObject(false, "");
                }

            }

            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.onObject(true, result);
                }
            }
        });
    }

}
