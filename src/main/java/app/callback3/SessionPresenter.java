package app.callback3;

import app.callback.FailureCallback;
import app.mvp.PresenterLifecycle;

/**
 * Failures from every session call are reported through the callback.
 */
public interface SessionPresenter extends PresenterLifecycle {
    void loadAlbum(FailureCallback failureCallback);
    void uploadImage(String name, String ankeId, String token,FailureCallback failureCallback);
    void requestUploadTokens(String intro, FailureCallback failureCallback);
    void deleteAlbumImage(int type,FailureCallback failureCallback);
    void addAlbumImage(String sessionType,FailureCallback failureCallback);
}
