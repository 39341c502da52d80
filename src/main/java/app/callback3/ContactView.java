package app.callback3;

import app.mvp.LoadingView;

/**
 * Several parameters are named the same way but have different types across the methods.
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
