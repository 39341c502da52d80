package app.api;

import app.callback.FailureCallback;
import app.callback2.ErrorListener;
import app.callback2.SuccessListener;
import app.callback3.SessionPresenter;
import app.api2.ApiPaths;
import app.mvp.EmptyPresenterLifecycle;
import app.util.StringUtils;
import http.HttpRequest;

/**
 * Album requests (user/album) mixed with upload delegation. The upload token request and the
 * upload itself go through QiniuUploader.
 */
public class ItemApi extends EmptyPresenterLifecycle implements SessionPresenter {
    
    @Override
    public void loadAlbum(final FailureCallback callback) {
        HttpRequest request = HttpRequest.builder().setUrl(ApiPaths.albumPath).setCallback(new SuccessListener() {
            @Override
            public void onSuccess(String response) {
                callback.onSuccess(response);
            }
        }).setListener(new ErrorListener() {
            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        }).build();
        request.get();
    }
    
    @Override
    public void uploadImage(String path, String key, String token, FailureCallback callback) {
        // The key and token must come from an earlier token request.
        QiniuUploader.INSTANCE.uploadImage(path, key, token, callback);
    }
    
    @Override
    public void requestUploadTokens(String formBody, FailureCallback callback) {
        QiniuUploader.INSTANCE.requestUploadToken(formBody, callback);
    }
    
    @Override
    public void deleteAlbumImage(final int imageId, final FailureCallback callback) {
        // The image id goes into the URL path, and the request is sent as a DELETE.
        HttpRequest request = HttpRequest.builder().setUrl(StringUtils.format(ApiPaths.personalItemPath, imageId)).setCallback(new SuccessListener() {
            @Override
            public void onSuccess(String response) {
                // reports the requested image id back instead of the response body
                callback.onSuccess(String.valueOf(imageId));
            }
        }).setListener(new ErrorListener() {
            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        }).build();
        request.delete();
    }
    
    @Override
    public void addAlbumImage(String body, FailureCallback callback) {
        // Uses the same URL as loadAlbum, but sends a POST with a form body instead of a GET.
        HttpRequest request = HttpRequest.builder().setUrl(ApiPaths.albumPath).setFormBody(body).setCallback(new SuccessListener() {
            @Override
            public void onSuccess(String response) {
                callback.onSuccess(response);
            }
        }).setListener(new ErrorListener() {
            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        }).build();
        request.post();
    }
    
}
