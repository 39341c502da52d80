package app.callback3;

import app.callback.FailureCallback;
import http.HttpRequestBuilder;
import app.mvp.PresenterLifecycle;

/**
 * Group operations report failure through the callback; the invite is sent with a prepared request
 * builder.
 */
public interface GroupPresenter extends PresenterLifecycle {
    void loadAlbum(FailureCallback failureCallback);
    void uploadAvatarImage(String filePath, String key, String uploadToken,FailureCallback failureCallback);
    void loadJobList(FailureCallback failureCallback);
    void requestAlbumUploadTokens(String formBody, FailureCallback failureCallback);
    void loadCurrentUser(FailureCallback failureCallback);
    void deleteAlbumImage(int imageId, FailureCallback failureCallback);
    void addAlbumImage(String formBody, FailureCallback failureCallback);
    void updateProfile(HttpRequestBuilder builder, FailureCallback failureCallback);
    void uploadAlbumImage(String filePath, String key, String uploadToken,FailureCallback failureCallback);
    void requestAvatarUploadToken(String formBody, FailureCallback failureCallback);
}
