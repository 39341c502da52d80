package app.callback3;

import app.mvp.LoadingView;

/**
 * The profile editing screens: results of UserPresenter's current user, job list, album and avatar
 * requests, and of the profile save.
 */
public interface ContactView extends LoadingView {
    void showAlbum(boolean success, String response);
    void onAvatarUploaded(boolean success, int fileId, int type, String profileForm);

    void showJobList(String response);

    void onProfileUpdated(Boolean success, boolean fileUploaded);

    void showCurrentUser(String response);

    void onAvatarUploadToken(boolean success, String response, String filePath, int type, String profileForm);
    void onAlbumImageUploaded(String filePath,int fileId);

    void showAlbumUploadTokens(String response);

    void onAlbumImageDeleted(String imageId);

    void onAlbumImageAdded(String response);
}
