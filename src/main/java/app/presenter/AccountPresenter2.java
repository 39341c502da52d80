package app.presenter;

import com.zalronor.fantaslite.R;

import app.api.NoticeApi;
import app.callback.FailureCallback;
import app.callback3.DoneCallback;
import app.callback3.TextFlagCallback;
import app.mvp.BasePresenter;

/**
 * Presenter that wraps the update check and the service link request, and always pairs each loading
 * indicator with a hide on both outcomes.
 */
public class AccountPresenter2 extends BasePresenter<DoneCallback, TextFlagCallback> {

    public void checkForUpdate() {
        view.showLoading(R.string.qu);
        // On failure the loading indicator is hidden but nothing is sent to the view, so an error
        // here is silent to the user.
        presenter.onDone(new FailureCallback() {
            @Override
            public void onError(int code, String msg) {
                // The view may be detached before the reply arrives, so every callback checks it
                // for null first.
                if (view != null) {
                    view.hideLoading();
                }

            }

            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.hideLoading();
                }
                if (view != null) {
                    view.onMessageText(result);
                }
            }
        });
    }

    public AccountPresenter2(TextFlagCallback view) {
        super(new NoticeApi(), view);
    }


    public void loadServiceLink() {

        // Unlike checkForUpdate, this guards showLoading too, so loadServiceLink is safe to call with no view
        // attached.
        if (view != null) {
            view.showLoading(R.string.qu);
        }
        presenter.onCanceled(new FailureCallback() {
            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    view.hideLoading();
                }

                // The server message is passed on with the false flag so the view can show why the
                // request failed.
                if (view != null) {
                    view.onFlagText(false, msg);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.hideLoading();
                }

                if (view != null) {
                    view.onFlagText(true, result);
                }
            }
        });
    }

}
