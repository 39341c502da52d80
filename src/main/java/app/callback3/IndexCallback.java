/*
 * Presenter contract extending PresenterLifecycle with two int-keyed requests, an index and a
 * removed id, each taking a FailureCallback.
 */
package app.callback3;

import app.callback.FailureCallback;
import app.mvp.PresenterLifecycle;

public interface IndexCallback extends PresenterLifecycle {
    void onIndex(int index, FailureCallback callback);

    void onRemoved(int id, FailureCallback callback);
}
