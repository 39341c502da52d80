/*
 * View contract extending LoadingView that receives either a plain message or a success flag with
 * a string-to-string result map.
 */
package app.callback3;

import app.mvp.LoadingView;

import java.util.Map;

public interface MapCallback extends LoadingView {
    void onMessage(String message);

    void onMapResult(boolean success, Map<String, String> result);
}
