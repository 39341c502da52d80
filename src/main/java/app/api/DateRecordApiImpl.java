/*
 * Fetches one page of records between two dates with a GET to goldLogPath, sending offset,
 * startDate and endDate. Both dates are first turned into dash-separated form. The response, or
 * the error code and message, goes unchanged to the caller's callback.
 */
package app.api;

import app.callback.FailureCallback;
import app.callback2.SuccessListener;
import app.callback2.ErrorListener;
import app.callback3.ParamCallback;
import app.mvp.EmptyPresenterLifecycle;
import http.HttpRequest;
import app.api2.ApiPaths;

/**
 * 
 * 按日期范围分页查询记录接口实现类 
 *
 */
public class DateRecordApiImpl extends EmptyPresenterLifecycle implements ParamCallback {

    @Override
    public void onParam(int offset, String startDate, String endDate, FailureCallback callback) {
        startDate = formatDate(startDate);
        endDate = formatDate(endDate);
        HttpRequest.builder()
                .setUrl(ApiPaths.goldLogPath)
                .addParam("offset", offset)
                .addParam("startDate", startDate)
                .addParam("endDate", endDate)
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

    /**
     * Replaces 年 and 月 with a dash and drops 日, so Y年M月D日 becomes Y-M-D. Digits are kept as given,
     * text already in dash form passes through unchanged, and a null input throws
     * NullPointerException.
     */
    public final String formatDate(String inputDate) {
        return inputDate.replace("年", "-")
                .replace("月", "-")
                .replace("日", "");
    }
}
