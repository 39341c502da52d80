/*
 * Callback pair: onSuccess gets a string result, onError a numeric code and message.
 */
package app.callback;

public interface FailureCallback {
    void onSuccess(String result);
    void onError(int code, String message);
}
