/*
 * Passes the given email string to the API's onItem call and relays the outcome to the attached
 * view as a success flag with text, skipping the report if no view is attached.
 */
package app.presenter;

import app.api.SearchApi;
import app.callback.FailureCallback;
import app.callback3.ItemCallback;
import app.callback3.OutcomeCallback;
import app.mvp.BasePresenter;

public class EmailPresenter extends BasePresenter<ItemCallback, OutcomeCallback> {

    public void sendEmailCode(String email) {
        presenter.onItem(email, new FailureCallback() {
            @Override
            public void onError(int code, String msg) {
                // On failure the server message is forwarded rather than an empty string.
                if (view != null) {
                    view.onResult(false, msg);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.onResult(true, result);
                }
            }
        });
    }

    public EmailPresenter(OutcomeCallback view) {
        super(new SearchApi(), view);
    }
}
