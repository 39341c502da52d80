/*
 * Reads and changes notification switches: onCancel loads the current settings through
 * UserRepository, and onOption posts one switch to notifSettingPath.
 */
package app.api;

import app.callback.FailureCallback;
import app.callback2.SuccessListener;
import app.callback2.ErrorListener;
import app.callback3.OptionCallback;
import app.mvp.EmptyPresenterLifecycle;
import http.HttpRequest;
import app.api2.ApiPaths;

/**
 * 
 * 通用开关接口实现类 
 *
 */
public class SettingApiImpl extends EmptyPresenterLifecycle implements OptionCallback {

    @Override
    public void onCancel(FailureCallback callback) {
        UserRepository.loadNotifySettings(callback);
    }

    @Override
    public void onOption(String key, boolean value, FailureCallback callback) {
        // Sends key=value as the form body, with the boolean written by string concatenation; e.g.
        // key sound and true give sound=true. The key is not encoded.
        HttpRequest.builder()
                .setUrl(ApiPaths.notifSettingPath)
                .setFormBody(key + "=" + value)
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
                .post();
    }


}
