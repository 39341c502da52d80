/*
 * Loads pages from a URL chosen by the caller rather than a fixed path, with a GET that carries
 * the paging offset. loadRegionPage also sends a region parameter. Both methods relay the response
 * string, or the error code and message, unchanged to the caller's FailureCallback and keep no
 * state.
 */
package app.api;

import app.callback.FailureCallback;
import app.callback2.SuccessListener;
import app.callback2.ErrorListener;
import app.callback3.ShareDialogPresenter;
import app.mvp.EmptyPresenterLifecycle;
import http.HttpRequest;

/**
 * 
 * 按偏移量分页请求接口实现类 
 *
 */
public class RegionApiImpl extends EmptyPresenterLifecycle implements ShareDialogPresenter {

    /**
     * GET request to the caller-supplied url, with the paging offset and the region.
     */
    @Override
    public void loadRegionPage(int offset, String url, String region, FailureCallback callback) {
        HttpRequest.builder()
                .setUrl(url)
                .addParam("offset", offset)
                .addParam("region", region)
                .setCallback(new SuccessListener() {
                    // Success and failure come through separate listeners, and each forwards to
                    // the matching method of the single callback.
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
                }).build()
                .get();
    }

    /**
     * Same as loadRegionPage but without a region parameter: a GET of the given url at the paging
     * offset.
     */
    @Override
    public void loadPage(int offset, String url, FailureCallback callback) {
        HttpRequest.builder()
                .setUrl(url)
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
                }).build()
                .get();
    }
}
