/*
 * Presenter contract extending PresenterLifecycle with long and int variants of a value request,
 * each taking a FailureCallback.
 */
package app.callback3;

import app.callback.FailureCallback;
import app.mvp.PresenterLifecycle;

public interface LongCallback extends PresenterLifecycle {
    void onLongValue(long value, FailureCallback callback);

    void onIntValue(int value, FailureCallback callback);
}
