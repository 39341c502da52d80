/*
 * Presenter contract extending PresenterLifecycle with one request keyed by a string id and a
 * FailureCallback.
 */
package app.callback3;

import app.callback.FailureCallback;
import app.mvp.PresenterLifecycle;

public interface ItemCallback extends PresenterLifecycle {
    void onItem(String id, FailureCallback callback);
}
