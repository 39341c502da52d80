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
     * GET request to the caller-supplied url. The id is sent as the paging offset, and type is
     * sent as the region parameter.
     */
    @Override
    public void shareContent(int id, String url, String type, FailureCallback callback) {
        HttpRequest.builder()
                .setUrl(url)
                .addParam("offset", id)
                .addParam("region", type)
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

    /**
     * Same as shareContent but without a region parameter: a GET of the given url at the paging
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
