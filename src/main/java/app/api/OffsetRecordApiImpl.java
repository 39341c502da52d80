/*
 * Loads a page of the withdraw log with a GET to withdrawLogPath, sending offset as the only
 * parameter. The response string, or the error code and message, is relayed unchanged to the
 * caller's callback.
 */
package app.api;

import app.callback.FailureCallback;
import app.callback2.SuccessListener;
import app.callback2.ErrorListener;
import app.callback3.SizeCallback;
import app.mvp.EmptyPresenterLifecycle;
import http.HttpRequest;
import app.api2.ApiPaths;

/**
 * 
 * 分页记录接口实现类 
 *
 */
public class OffsetRecordApiImpl extends EmptyPresenterLifecycle implements SizeCallback {

    @Override
    public void onSize(int offset, FailureCallback callback) {
        // The offset is added as given, with no range check.
        HttpRequest.builder()
                .setUrl(ApiPaths.withdrawLogPath)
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
