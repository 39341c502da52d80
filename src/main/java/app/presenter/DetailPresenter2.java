/*
 * Sends three kinds of request and routes each success reply to a different TextCallback method:
 * uploadFile to onWarning, searchItems to onError and submitReport to onInfo. Only uploadFile
 * tells the view about a failure; the other two leave onError empty. Each callback checks view for
 * null before using it.
 */
package app.presenter;

import app.api.ContentApi;
import app.callback.FailureCallback;
import app.callback3.SendCallback;
import app.callback3.TextCallback;
import app.mvp.BasePresenter;

public class DetailPresenter2 extends BasePresenter<SendCallback, TextCallback> {
    public DetailPresenter2(TextCallback textCallback) {
        super(new ContentApi(), textCallback);
    }

    /**
     * name, path and data are sent, but type is not. On success the decimal text of type goes to
     * onWarning, so type 3 gives "3". Failure sends an empty string instead.
     */
    public void uploadFile(String name, int type, String path, String data) {
        presenter.sendText(name, path, data, new FailureCallback() {
            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    view.onWarning("");
                }
            }

            @Override
            public void onSuccess(String data) {
                if (view != null) {
                    view.onWarning(String.valueOf(type));
                }
            }
        });
    }

    /**
     * A successful reply is passed to view.onError, and a failure makes no view call.
     */
    public void searchItems(String data) {
        presenter.sendCommand(data, new FailureCallback() {
            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onSuccess(String data) {
                if (view != null) {
                    view.onError(data);
                }
            }
        });
    }

    public void submitReport(long time, String msg, String data) {
        // Errors are dropped; success passes the reply to onInfo.
        presenter.sendTimed(time, msg, data, new FailureCallback() {
            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onSuccess(String data) {
                if (view != null) {
                    view.onInfo(data);
                }
            }
        });
    }
}
