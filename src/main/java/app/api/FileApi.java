/*
 * Pairs upload delegation with one form post. onDetail asks QiniuUploader.INSTANCE for an upload
 * token by name, and onAction uploads the file at path under key with a token. onLink posts a
 * caller-built body to postSendPath and relays the raw response, or the error code and message, to
 * the FailureCallback.
 */
package app.api;

import app.callback.FailureCallback;
import app.callback2.ErrorListener;
import app.callback2.SuccessListener;
import app.callback3.ActionCallback;
import app.api2.ApiPaths;
import app.mvp.EmptyPresenterLifecycle;
import http.HttpRequest;

public class FileApi extends EmptyPresenterLifecycle implements ActionCallback {
    
    @Override
    public void onAction(String path, String key, String token, FailureCallback callback) {
        QiniuUploader.INSTANCE.uploadImage(path, key, token, callback);
    }
    
    @Override
    public void onDetail(String name, FailureCallback callback) {
        QiniuUploader.INSTANCE.requestUploadToken(name, callback);
    }
    
    @Override
    public void onLink(String body, FailureCallback callback) {
        // The body string goes to setFormBody exactly as given, with no encoding or checks here.
        // Nothing is sent until post() runs on the built request.
        HttpRequest request = HttpRequest.builder().setUrl(ApiPaths.postSendPath).setFormBody(body).setCallback(new SuccessListener() {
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
