/*
 * Passes a type, account and code to the API's onParam call and relays the outcome to the view as
 * a boolean with a string.
 */
package app.presenter;

import app.api.DateRecordApiImpl;
import app.callback.FailureCallback;
import app.callback3.BoolStringCallback;
import app.callback3.ParamCallback;
import app.mvp.BasePresenter;

public class ResetPasswordPresenter extends BasePresenter<ParamCallback, BoolStringCallback> {

    public void resetPassword(int type,
                              String account,
                              String code
    ) {
        presenter.onParam(type, account, code, new FailureCallback() {
            // The int parameter code here shadows resetPassword's String code argument.
            @Override
            public void onError(int code, String msg) {
                // The error message is not passed on; the view gets false with an empty string, so
                // only the flag tells it what happened.
                if (view != null) {
                    view.onBoolean(false, "");
                }
            }

            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.onBoolean(true, result);
                }
            }
        });
    }

    public ResetPasswordPresenter(BoolStringCallback view) {
        super(new DateRecordApiImpl(), view);
    }
}
