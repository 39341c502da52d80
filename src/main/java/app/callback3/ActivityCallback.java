/*
 * Presenter contract extending PresenterLifecycle: createHandler returns an RxJava Disposable
 * through which the caller can cancel the work, and onActivityResult takes an Activity result with
 * timeout and retry values.
 */
package app.callback3;

import android.app.Activity;

import app.callback.FailureCallback;
import app.callback.ResultCallback;
import app.mvp.PresenterLifecycle;

import io.reactivex.disposables.Disposable;

public interface ActivityCallback extends PresenterLifecycle {
    Disposable createHandler(ResultCallback callback);

    void onActivityResult(Activity activity, int requestCode, int resultCode, long timeoutMillis, int retryCount, FailureCallback callback);
}
