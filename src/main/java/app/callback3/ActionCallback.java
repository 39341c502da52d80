/*
 * Presenter contract extending PresenterLifecycle with three requests, each taking a
 * FailureCallback as its last argument.
 */
package app.callback3;

import app.callback.FailureCallback;
import app.mvp.PresenterLifecycle;

public interface ActionCallback extends PresenterLifecycle {
    void onAction(String type, String value, String url, FailureCallback callback);

    void onDetail(String type, FailureCallback callback);

    void onLink(String url, FailureCallback callback);
}
