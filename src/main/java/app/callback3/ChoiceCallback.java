/*
 * Presenter contract extending PresenterLifecycle; onChoice and onChoiceAlt share an identical
 * six-argument signature, so callers can switch between them without reshaping arguments.
 */
package app.callback3;

import app.callback.FailureCallback;
import app.mvp.PresenterLifecycle;

public interface ChoiceCallback extends PresenterLifecycle {
    void onChoice(String key, String value, int mode, String type, String extra, FailureCallback callback);

    void onChoiceAlt(String key, String value, int mode, String type, String extra, FailureCallback callback);

    void onChoiceName(String message, FailureCallback callback);
}
