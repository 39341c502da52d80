/*
 * Callback that delivers a string-to-string map on success, or an error code and message.
 */
package app.callback;

import java.util.Map;

public interface ResultCallback {
    void onSuccess(Map<String, String> map);
    void onError(int code, String message);
}
