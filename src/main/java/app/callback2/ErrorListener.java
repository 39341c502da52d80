/*
 * Receives a failed request's code and message; -1 means no server code.
 */
package app.callback2;

public interface ErrorListener {
    void onError(int i, String message);
}
