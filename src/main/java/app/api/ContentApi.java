/*
 * Combines upload delegation with one form post. sendCommand asks QiniuUploader.INSTANCE for a
 * token by name, and sendText hands a path, key and token to its uploadImage. sendTimed builds a
 * form body and posts it to complaintUserPath with the id formatted in. Every outcome reaches the
 * caller only through the FailureCallback.
 */
package app.api;

import app.callback.FailureCallback;
import app.callback2.ErrorListener;
import app.callback2.SuccessListener;
import app.callback3.SendCallback;
import app.api2.ApiPaths;
import app.mvp.EmptyPresenterLifecycle;
import app.util.StringUtils;
import http.HttpRequest;

public class ContentApi extends EmptyPresenterLifecycle implements SendCallback {
    
    @Override
    public void sendText(String path, String key, String token, FailureCallback callback) {
        QiniuUploader.INSTANCE.uploadImage(path, key, token, callback);
    }
    
    @Override
    public void sendCommand(String name, FailureCallback callback) {
        QiniuUploader.INSTANCE.requestUploadToken(name, callback);
    }
    
    @Override
    public void sendTimed(long id, final String content, final String fileIds, final FailureCallback callback)
    {
        String body;
        // fileIds must not be null, because equals is called on it. With content "hi" and fileIds
        // "", the body is "content=hi". With fileIds "3,4", it becomes "content=hi&fileIds=3,4".
        if (fileIds.equals("")) {
            body = "content=" + content;
        } else {
            body = StringUtils.format("content=%s&fileIds=%s", content, fileIds);
        }
        
        HttpRequest request = HttpRequest.builder().setUrl(StringUtils.format(ApiPaths.complaintUserPath, id)).setFormBody(body).setCallback(new SuccessListener() {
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
