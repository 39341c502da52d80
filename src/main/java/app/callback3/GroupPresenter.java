package app.callback3;

import app.callback.FailureCallback;
import http.HttpRequestBuilder;
import app.mvp.PresenterLifecycle;

/**
 * The profile editing screens: the current user, their album, the job list, uploads of avatar and
 * album images, and the profile update. Results and failures go to the callback; the profile update
 * is sent with a prepared request builder.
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
