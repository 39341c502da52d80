package app.api;

import app.callback.FailureCallback;
import app.callback2.ErrorListener;
import app.callback2.SuccessListener;
import app.callback3.GroupPresenter;
import app.mvp.EmptyPresenterLifecycle;
import app.util.StringUtils;
import http.HttpRequest;
import http.HttpRequestBuilder;
import app.api2.ApiPaths;

/**
 * Profile and album requests. Several methods hand off to QiniuUploader or AuthClient, and pairs of
 * them share identical bodies.
 */
public class MiscApi extends EmptyPresenterLifecycle implements GroupPresenter {
    @Override
    public void loadAlbum(final FailureCallback callback) {
        HttpRequest.builder().setUrl(ApiPaths.albumPath).setCallback(new SuccessListener() {
            @Override
            public void onSuccess(String str) {
                callback.onSuccess(str);
            }
        }).setListener(new ErrorListener() {
            @Override
            public void onError(int i, String str) {
                callback.onError(i, str);
            }
        }).build().get();
    }

    @Override
    public void uploadAvatarImage(String filePath, String key, String uploadToken, FailureCallback callback) {
        // Same call as uploadAlbumImage; both forward the three strings to uploadImage in the same
        // order.
        QiniuUploader.INSTANCE.uploadImage(filePath, key, uploadToken, callback);
    }

    @Override
    public void requestAlbumUploadTokens(String formBody, FailureCallback callback) {
        // Same call as requestAvatarUploadToken; the argument is passed straight to requestUploadToken.
        QiniuUploader.INSTANCE.requestUploadToken(formBody, callback);
    }

    @Override
    public void loadCurrentUser(FailureCallback callback) {
        AuthClient.INSTANCE.getCurrentUser(callback);
    }

    @Override
    public void deleteAlbumImage(final int imageId, final FailureCallback callback) {
        // The image id is formatted into the path and sent with DELETE, so ApiPaths.personalItemPath needs a
        // placeholder for it.
        HttpRequest.builder().setUrl(StringUtils.format(ApiPaths.personalItemPath, imageId)).setCallback(new SuccessListener() {
            @Override
            public void onSuccess(String str) {
                // Reports the requested image id rather than the response body
                callback.onSuccess(String.valueOf(imageId));
            }
        }).setListener(new ErrorListener() {
            @Override
            public void onError(int i, String str) {
                callback.onError(i, str);
            }
        }).build().delete();
    }

    @Override
    public void addAlbumImage(String formBody, FailureCallback callback) {
        // Same path as loadAlbum, but as a POST whose form body is the string passed in. The
        // caller must supply it already form-encoded.
        HttpRequest.builder().setUrl(ApiPaths.albumPath).setFormBody(formBody).setCallback(new SuccessListener() {
            @Override
            public void onSuccess(String str) {
                callback.onSuccess(str);
            }
        }).setListener(new ErrorListener() {
            @Override
            public void onError(int i, String str) {
                callback.onError(i, str);
            }
        }).build().post();
    }

    @Override
    public void updateProfile(HttpRequestBuilder builder, final FailureCallback callback) {
        // This mutates the caller's builder before handing it on, so the loading indicator stays
        // off if the caller reuses that builder.
        builder.setShowLoading(false);
        AuthClient.INSTANCE.updateProfile(builder, callback);
    }

    @Override
    public void uploadAlbumImage(String filePath, String key, String uploadToken, FailureCallback callback) {
        QiniuUploader.INSTANCE.uploadImage(filePath, key, uploadToken, callback);
    }

    @Override
    public void requestAvatarUploadToken(String formBody, FailureCallback callback) {
        QiniuUploader.INSTANCE.requestUploadToken(formBody, callback);
    }

    @Override
    public void loadJobList(final FailureCallback callback) {
        HttpRequest.builder().setUrl(ApiPaths.jobListPath).setCallback(new SuccessListener() {
            @Override
            public void onSuccess(String str) {
                callback.onSuccess(str);
            }
        }).setListener(new ErrorListener() {
            @Override
            public void onError(int i, String str) {
                callback.onError(i, str);
            }
        }).build().get();
    }
}
