/*
 * Loads two paged user lists by offset: onIndex fetches the fans list and onRemoved fetches the
 * following list, despite its name. Both issue a GET with a single offset parameter and pass the
 * body or error straight to the callback.
 */
package app.api;

import app.callback.FailureCallback;
import app.callback2.ErrorListener;
import app.callback2.SuccessListener;
import app.callback3.IndexCallback;
import app.mvp.EmptyPresenterLifecycle;
import http.HttpRequest;
import app.api2.ApiPaths;

public class OffsetApi extends EmptyPresenterLifecycle implements IndexCallback {
    @Override
    public void onIndex(int offset, final FailureCallback callback) {
        // This class does no range check on offset; the caller tracks the paging position between
        // calls.
        HttpRequest.builder().setUrl(ApiPaths.fansListPath).addParam("offset", offset).setCallback(new SuccessListener() {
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
    public void onRemoved(int offset, final FailureCallback callback) {
        // Same request shape as onIndex, differing only in the path.
        HttpRequest.builder().setUrl(ApiPaths.followingListPath).addParam("offset", offset).setCallback(new SuccessListener() {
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
