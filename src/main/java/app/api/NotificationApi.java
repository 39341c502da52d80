/*
 * Sends the notification requests and hands each raw reply or error to the FailureCallback
 * untouched. Paging works by cursor: the caller passes the last id of the page it already holds.
 * markRead clears a whole type at once rather than single items.
 */
package app.api;

import app.api2.ApiPaths;
import app.callback.FailureCallback;
import app.callback3.FileTransferPresenter;
import app.mvp.EmptyPresenterLifecycle;
import http.HttpRequest;

/**
 * Notification lists (type 1 interactions, 3 system notices): pages, unread count, marking read,
 * and translating a notice's text. Replies go to the callback unchanged.
 */
public class NotificationApi extends EmptyPresenterLifecycle implements FileTransferPresenter {

    /** Translates the text (TranslateBean). */
    @Override
    public void translate(String text, FailureCallback callback) {
        // The text is sent as a POST field rather than as a URL parameter.
        HttpRequest.builder().setUrl(ApiPaths.translatePath).addParam("text", text)
                .setCallback(callback::onSuccess).setListener(callback::onError).build().post();
    }

    /** The page of notifications of the type after lastId (NotificationBean); no lastId gives the first page. */
    @Override
    public void loadNotifications(int type, String lastId, FailureCallback callback) {
        // type and lastId travel as parameters of a GET, so the server alone decides how many
        // items a page holds.
        HttpRequest.builder().setUrl(ApiPaths.notifListPath).addParam("type", type).addParam("lastId", lastId)
                .setCallback(callback::onSuccess).setListener(callback::onError).build().get();
    }

    /** The unread count. */
    @Override
    public void loadUnreadCount(FailureCallback callback) {
        HttpRequest.builder().setUrl(ApiPaths.unreadCountPath).setCallback(callback::onSuccess).setListener(callback::onError).build().get();
    }

    /** Marks every notification of the type read. */
    @Override
    public void markRead(int type, FailureCallback callback) {
        HttpRequest.builder().setUrl(ApiPaths.markReadPath).addParam("type", type)
                .setCallback(callback::onSuccess).setListener(callback::onError).build().post();
    }
}
