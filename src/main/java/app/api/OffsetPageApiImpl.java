/*
 * Loads a page of the viewed log with a GET to viewedLogPath, sending offset as the only
 * parameter. The response string, or the error code and message, is relayed unchanged to the
 * caller's callback.
 */
package app.api;

import app.callback.FailureCallback;
import app.callback2.SuccessListener;
import app.callback2.ErrorListener;
import app.callback3.CountResultCallback;
import app.mvp.EmptyPresenterLifecycle;
import http.HttpRequest;
import app.api2.ApiPaths;

/**
 * 
 * 按偏移量分页列表接口实现类 
 *
 */
public class OffsetPageApiImpl extends EmptyPresenterLifecycle implements CountResultCallback {

    @Override
    public void onCountResult(int offset, FailureCallback callback) {
        // The offset is added as given, with no range check.
        HttpRequest.builder()
                .setUrl(ApiPaths.viewedLogPath)
                .addParam("offset", offset)
                .setCallback(new SuccessListener() {
                    @Override
                    public void onSuccess(String result) {
                        callback.onSuccess(result);
                    }
                })
                .setListener(new ErrorListener() {
                    @Override
                    public void onError(int code, String message) {
                        callback.onError(code, message);
                    }
                })
                .build()
                .get();
    }

}
