/*
 * Passes an int code to the API's onSize call and reports to the view through onShown, with the
 * server result on success.
 */
package app.presenter;

import app.api.OffsetRecordApiImpl;
import app.callback.FailureCallback;
import app.callback3.SizeCallback;
import app.callback3.VisibleCallback;
import app.mvp.BasePresenter;

public class VerifyCodePresenter extends BasePresenter<SizeCallback, VisibleCallback> {
    public void verifyCode(int code) {
        presenter.onSize(code, new FailureCallback() {
            // The callback's int code parameter shadows verifyCode's own code argument.
            @Override
            public void onError(int code, String msg) {
                // On failure the message is discarded and an empty string is sent with false.
                if (view != null) {
                    view.onShown(false, "");
                }
            }

            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.onShown(true, result);
                }
            }
        });
    }

    public VerifyCodePresenter(VisibleCallback view) {
        super(new OffsetRecordApiImpl(), view);
    }
}
