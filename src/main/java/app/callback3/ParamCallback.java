/*
 * Presenter contract extending PresenterLifecycle with one request taking an int type, a key, a
 * value and a FailureCallback.
 */
package app.callback3;

import app.callback.FailureCallback;
import app.mvp.PresenterLifecycle;

public interface ParamCallback extends PresenterLifecycle {
    void onParam(int type, String key, String value, FailureCallback callback);
}
