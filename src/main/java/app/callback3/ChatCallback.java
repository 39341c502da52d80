/*
 * Presenter contract extending PresenterLifecycle for a chat screen built on the IMMessage model:
 * createSession returns a Disposable, queryMessages reports through a MessageCallback, and every
 * other request takes a FailureCallback.
 */
package app.callback3;

import android.app.Activity;

import app.callback.FailureCallback;
import app.callback.MessageCallback;
import app.callback.ResultCallback;
import app.mvp.PresenterLifecycle;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import io.reactivex.disposables.Disposable;

public interface ChatCallback extends PresenterLifecycle {
    /**
     * Returns an RxJava Disposable, which the caller can dispose to cancel the pending work.
     */
    Disposable createSession(ResultCallback callback);

    void onLoad(FailureCallback callback);

    void loadMessages(String query, FailureCallback callback);

    void openGallery(Activity activity, String title, int pageSize, int data, FailureCallback callback);

    void sendMessage(String text, FailureCallback callback);

    /**
     * Unlike the other methods, results go to the MessageCallback argument rather than a
     * FailureCallback; the boolean argument sits just before it.
     */
    void queryMessages(IMMessage message, QueryDirectionEnum direction, int limit, boolean callback, MessageCallback payload);

    void markRead(String query, FailureCallback callback);
}
