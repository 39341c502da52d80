package app.callback3;

import app.callback.FailureCallback;
import app.mvp.PresenterLifecycle;

/**
 * Failures from every album and upload call are reported through the callback.
 */
public interface SessionPresenter extends PresenterLifecycle {
    void loadAlbum(FailureCallback failureCallback);
    void uploadImage(String filePath, String key, String uploadToken,FailureCallback failureCallback);
    void requestUploadTokens(String formBody, FailureCallback failureCallback);
    void deleteAlbumImage(int imageId,FailureCallback failureCallback);
    void addAlbumImage(String formBody,FailureCallback failureCallback);
}
