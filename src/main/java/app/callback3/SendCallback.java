/*
 * Presenter contract extending PresenterLifecycle with text, command and delayed-text send
 * requests, each ending with a FailureCallback argument.
 */
package app.callback3;

import app.callback.FailureCallback;
import app.mvp.PresenterLifecycle;

public interface SendCallback extends PresenterLifecycle {
    void sendText(String content, String messageId, String extra, FailureCallback callback);

    void sendCommand(String command, FailureCallback callback);

    void sendTimed(long delayMs, String content, String extra, FailureCallback callback);
}
