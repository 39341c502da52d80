/*
 * Receives a successful response body as text, as passed by RequestObserver.onNext.
 */
package app.callback2;

public interface SuccessListener {
    void onSuccess(String data);
}
