/*
 * Loads a page of call records with a GET to callRecordListPath, with one paging parameter. The
 * response string, or the error code and message, is relayed unchanged to the caller's callback.
 */
package app.api;

import app.callback.FailureCallback;
import app.callback2.SuccessListener;
import app.callback2.ErrorListener;
import app.callback3.NumberCallback;
import app.mvp.EmptyPresenterLifecycle;
import http.HttpRequest;
import app.api2.ApiPaths;

/**
 * 
 * 分页列表接口实现类 
 *
 */
public class PagedListApiImpl extends EmptyPresenterLifecycle implements NumberCallback {

    /**
     * The argument named id is sent as the offset parameter.
     */
    @Override
    public void onNumber(int id, FailureCallback callback) {
        HttpRequest.builder()
                .setUrl(ApiPaths.callRecordListPath)
                .addParam("offset", id)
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
